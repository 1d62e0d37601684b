package com.garlero.staticsticker.core.entity

import com.garlero.engine.scene.ElementColorModel

/**
 * color is the tint the sticker list applies (a copy per tint); colour 0 means no tint.
 */
data class StickerEntity(
    val id: Int,
    val categoryId: Int,
    val imageUrl: String,
    val thumbnailImageUrl: String,
    val updatedAt: Long,
    val color: ElementColorModel = ElementColorModel(0),
    val position: Int,
    val blurhash: String?,
)
