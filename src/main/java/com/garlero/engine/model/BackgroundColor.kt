/*
 * Background choice that holds a single gradient color.
 */
package com.garlero.engine.model

class BackgroundColor(val color: GradientColor) : SelectedBackGround()
