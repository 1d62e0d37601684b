/*
 * Serializable description of one bitmap frame: image layers, thumbnail, pixel size and target
 * slot.
 */
package com.garlero.engine.scene.decorators

import kotlinx.serialization.Serializable

/**
 * Image, overlay and mask may be absent from serialized input, as may the corner radius, which
 * defaults to 0f.
 */
@Serializable
internal data class BitmapFrameDto(
    val id: String,
    val image: String? = null,
    val overlayImage: String? = null,
    val maskImage: String? = null,
    val thumb: String,
    val imageWidth: Int,
    val imageHeight: Int,
    val slot: FrameSlot,
    val slotCornerRadius: Float = 0f
)
