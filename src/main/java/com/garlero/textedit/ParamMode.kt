package com.garlero.textedit

/**
 * Tabs of [StyleContainer], in the order they are shown.
 */
enum class ParamMode {
    COLORS, STROKE, CANVAS, BORDER, SHADOW, SPACING;

    /** A colour font brings its own colours, so its fill and stroke tabs are hidden. */
    fun skipForColorsFonts(): Boolean = this == COLORS || this == STROKE
}
