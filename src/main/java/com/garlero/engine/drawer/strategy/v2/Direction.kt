package com.garlero.engine.drawer.strategy.v2

/**
 * The way progress runs across the viewport; setProgressSegment gives its end points.
 */
enum class Direction {
    LEFT_RIGTH,
    TOP_BOTTOM,
    LEFT_BOTTOM_TOP_RIGHT,
    LEFT_TOP_RIGTH_BOTTOM
}
