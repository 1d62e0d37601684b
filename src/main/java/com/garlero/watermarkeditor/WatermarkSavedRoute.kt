/*
 * Serializable navigation route, with no arguments, for the saved watermarks list.
 */
package com.garlero.watermarkeditor

import kotlinx.serialization.Serializable

@Serializable
internal object WatermarkSavedRoute
