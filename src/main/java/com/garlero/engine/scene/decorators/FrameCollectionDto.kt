package com.garlero.engine.scene.decorators

import kotlinx.serialization.Serializable

/**
 * File-private serializable shape for one collection: its id plus its frames, kept in list order.
 */
@Serializable
private data class FrameCollectionDto(
    val id: String,
    val frames: List<BitmapFrameDto>
)
