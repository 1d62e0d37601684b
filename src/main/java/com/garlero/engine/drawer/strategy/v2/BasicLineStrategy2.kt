/*
 * Returns a line parallel to the template through the progress point of segment a-b, reusing one
 * Segment across calls.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.PointF
import com.garlero.engine.geometry.Line
import com.garlero.engine.geometry.Segment

class BasicLineStrategy2(
    private val line: Line
): LineStrategy2 {

    val segment = Segment()

    override fun getLine(progress: Float, a: PointF, b: PointF): Line {
        segment.set(a, b)
        return line.parallelInPoint(segment.getProgressPoint(progress))
    }

    companion object {
        /**
         * The template is vertical (x = 10), and each access creates a new strategy.
         */
        val basicVertical: BasicLineStrategy2 get() = BasicLineStrategy2(Line(PointF(10.0f, 10.0f), PointF(10.0f, 5.0f)))
    }
}
