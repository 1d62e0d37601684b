/*
 * Serializable navigation route, with no arguments, for the icon picker.
 */
package com.garlero.watermarkeditor

import kotlinx.serialization.Serializable

@Serializable
internal object WatermarkIconsRoute
