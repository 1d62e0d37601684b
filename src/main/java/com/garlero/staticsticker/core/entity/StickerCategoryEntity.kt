/*
 * Holds one sticker category's data. Only centerImgTintColor is mutable, and it defaults to
 * GradientColor.noColor, so a tint can be set after construction.
 */
package com.garlero.staticsticker.core.entity

import com.garlero.engine.model.GradientColor

data class StickerCategoryEntity(
    val id: Int,
    val title: String,
    val imageUrl: String,
    val thumbnailImageUrl: String,
    var centerImgTintColor: GradientColor = GradientColor.noColor,
    val paid: Boolean,
    val position: Int,
    val previewUrl: String,
    val backgroundUrl: String,
    val isDark: Boolean,
    val isFavourite: Boolean,
    val updatedAt: Long,
    val createdAt: Long,
) {}
