package com.garlero.engine.scene.widget.painters

import android.graphics.Path
import android.graphics.RectF

/**
 * Pixel geometry of the flip-clock: the tiles' split halves plus the two fills built from them.
 */
class FlipClockGeometry(
    /** Upper half of each tile, one per digit, left to right. */
    val topHalves: List<RectF>,
    /** Lower half of each tile, one per digit, left to right. */
    val bottomHalves: List<RectF>,
    /** All four tiles' top halves as one fill. */
    val topFill: Path,
    /** All four tiles' bottom halves as one fill. */
    val bottomFill: Path,
)
