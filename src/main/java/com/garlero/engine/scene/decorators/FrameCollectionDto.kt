package com.garlero.engine.scene.decorators

import kotlinx.serialization.Serializable

/**
 * Serializable shape for one collection: its id plus its frames, kept in list order.
 */
@Serializable
internal data class FrameCollectionDto(
    val id: String,
    val frames: List<BitmapFrameDto>
)
