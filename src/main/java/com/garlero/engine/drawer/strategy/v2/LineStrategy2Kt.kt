/*
 * Wraps a Line as a strategy and maps each Direction to the two endpoints of the progress segment
 * inside a rectangle.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.PointF
import android.graphics.RectF
import com.garlero.engine.geometry.Line

fun Line.getStrategy(): LineStrategy2 {
    return BasicLineStrategy2(this)
}

/**
 * Example: LEFT_BOTTOM_TOP_RIGHT on a 1000×500 rect at the origin gives a = (0, 500) and b =
 * (1000, 0), the rising diagonal.
 */
fun Direction.setProgressSegment(r: RectF, a: PointF, b: PointF) {

    when(this) {
        Direction.LEFT_RIGTH -> a.set(r.left, 10f)
        Direction.TOP_BOTTOM -> a.set(0f, 0f)
        Direction.LEFT_BOTTOM_TOP_RIGHT -> a.set(0f, r.bottom)
        Direction.LEFT_TOP_RIGTH_BOTTOM -> a.set(0f, 0f)
    }

    when(this) {
        Direction.LEFT_RIGTH -> b.set(r.right, 10f)
        Direction.TOP_BOTTOM -> b.set(0f, r.bottom)
        Direction.LEFT_BOTTOM_TOP_RIGHT -> b.set(r.right, 0f)
        Direction.LEFT_TOP_RIGTH_BOTTOM -> b.set(r.right, r.bottom)
    }

}
