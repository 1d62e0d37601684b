package com.garlero.engine.scene.collage

/** Bounds of one collage cell. */
data class CellBox(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
) {
    /**
     * False for zero or inverted extents, e.g. left 10, right 10.
     */
    val isLaidOut: Boolean get() = right > left && bottom > top
}
