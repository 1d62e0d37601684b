/*
 * Rebuilds a sticker border from saved values, preferring the current width and color, and using
 * the legacy values only for stickers that have a shape.
 */
@file:JvmName("StickerBorderConfigKt")

package com.garlero.engine.scene.sticker

import com.garlero.engine.scene.ElementColorModel

fun restoredStickerBorder(
    width: Float,
    color: ElementColorModel?,
    legacyWidth: Float,
    legacyColor: ElementColorModel?,
    hasShape: Boolean
): StickerBorderConfig = when {
    // A positive current width wins even when hasShape is false, and a null color falls back to
    // the default white.
    width > 0f -> StickerBorderConfig(
        width = width,
        color = color ?: StickerBorderConfig.NONE.color
    )
    // For example, width 0f, legacyWidth 3f and hasShape true give a border of width 3f. With
    // hasShape false, the same values give NONE.
    hasShape && legacyWidth > 0f -> StickerBorderConfig(
        width = legacyWidth,
        color = legacyColor ?: StickerBorderConfig.NONE.color
    )
    else -> StickerBorderConfig.NONE
}
