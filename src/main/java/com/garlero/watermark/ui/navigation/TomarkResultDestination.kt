/*
 * Serializable data holding a result file path, a success flag and an isVideo flag, which defaults
 * to false.
 */
package com.garlero.watermark.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data class TomarkResultDestination(
    val resultFilePath: String,
    val success: Boolean,
    val isVideo: Boolean = false
)
