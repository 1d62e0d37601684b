/*
 * Empty sealed root type; when over its subclasses can be exhaustive.
 */
package com.garlero.engine.model

sealed class SelectedBackGround
