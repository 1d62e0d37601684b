package com.garlero.engine.geometry

import android.graphics.PointF
import kotlin.math.hypot

/**
 * A segment from [p1] to [p2]. The points are kept and changed in place by [set].
 */
class Segment(val p1: PointF = PointF(), val p2: PointF = PointF()) {

    /** The distance from p1 to p2. */
    val length: Float get() = hypot(p2.x - p1.x, p2.y - p1.y)

    fun set(a: PointF, b: PointF) {
        p1.set(a)
        p2.set(b)
    }

    /** The point at [progress] along the segment: 0 gives p1, 1 gives p2. */
    fun getProgressPoint(progress: Float): PointF =
        PointF(p1.x + (p2.x - p1.x) * progress, p1.y + (p2.y - p1.y) * progress)

    /** The progress of the projection of [p] onto the segment's line (0 at p1, 1 at p2). */
    fun getProgress(p: PointF): Float {
        val dx = p2.x - p1.x
        val dy = p2.y - p1.y
        val len2 = dx * dx + dy * dy
        if (len2 == 0f) return 0f
        return ((p.x - p1.x) * dx + (p.y - p1.y) * dy) / len2
    }
}
