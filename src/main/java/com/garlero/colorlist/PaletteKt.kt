package com.garlero.colorlist

import com.garlero.engine.model.GradientColor
import com.ixnerex.fontly.data.db.colors.model.ColorEntity

/** Build the preset palette from stored color rows (empty list → [GradientColor.colors]). */
fun List<ColorEntity>.toPalette(): List<GradientColor> =
    if (isEmpty()) {
        // With no stored rows, the built-in presets are used.
        GradientColor.colors
    } else {
        // Rows keep their stored order.
        map { GradientColor(it.color, it.gradientEnd) }
    }

/**
 * Index of [selected] within the visible preset strip:
 * [no-color] + [picker] + bookmarks + divider + palette. Returns -1 when not present.
 */
fun selectedColorIndex(
    selected: GradientColor,
    bookmarks: List<GradientColor>,
    palette: List<GradientColor>,
    useNoColor: Boolean,
    useColorPicker: Boolean,
): Int {
    // Example: with both no-color and picker enabled, the offset is 2.
    val offset = (if (useNoColor) 1 else 0) + (if (useColorPicker) 1 else 0)
    // No-color wins even if a bookmark equals it.
    if (useNoColor && selected.isNoColor()) return 0
    val inBookmarks = bookmarks.indexOf(selected)
    // A color found among the bookmarks takes precedence over the same color in the palette.
    if (inBookmarks >= 0) return offset + inBookmarks
    val inPalette = palette.indexOf(selected)
    if (inPalette >= 0) {
        // One divider follows the bookmarks when there are any.
        val dividers = if (bookmarks.isNotEmpty()) 1 else 0
        // Example: offset 2, 3 bookmarks, palette index 2 gives 2+3+1+2=8.
        return offset + bookmarks.size + dividers + inPalette
    }
    return -1
}
