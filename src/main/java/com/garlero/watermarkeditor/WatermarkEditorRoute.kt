/*
 * Serializable editor route carrying mode flags and an optional watermark id.
 */
package com.garlero.watermarkeditor

import kotlinx.serialization.Serializable

@Serializable
internal data class WatermarkEditorRoute(val createNew: Boolean = false, val save: Boolean = false, val id: String? = null)
