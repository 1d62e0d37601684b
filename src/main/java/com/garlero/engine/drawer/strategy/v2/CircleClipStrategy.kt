/*
 * Builds a pie-slice clip path around the rectangle's center, with a radius that reaches the
 * corners so the full circle covers the rectangle. The slice starts at startAngle and grows with
 * progress; second gives the remaining slice, and the Path is reused across calls.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import com.garlero.engine.geometry.Segment
import com.garlero.engine.geometry.distanceTo
import kotlin.math.cos
import kotlin.math.sin

/**
 * Стратегия отрисовки по кругу.
 * second выбирает дополняющий сектор круга
 */
class CircleClipStrategy(
        private val startAngle: Float = -90.0f
) : ClipPathStrategy2 {
    private var alpha = 0
    private val res = Path()
    private var r = 1.0f
    private val o = PointF(0.0f, 0.0f)
    private val start = PointF(0.0f, 0.0f)
    private val end = PointF(0.0f, 0.0f)
    private val buf = PointF(0.0f, 0.0f)
    private val ovalRect = RectF()

    /**
     * alpha - угол в градусах
     */
    private fun getPoint(center: PointF, radius: Float, alpha: Float, receiver: PointF) {
        val a = Math.toRadians(alpha.toDouble())
        receiver.set(
                center.x + (cos(a).toFloat() * radius),
                center.y + (radius * sin(a).toFloat())
        )
    }

    override fun getClipPath(rect: RectF, progress: Float, second: Boolean, progressSegment: Segment): Path {
        res.reset()
        o.set(rect.centerX(), rect.centerY())
        // For example, a 200 by 100 rect has its center at (100, 50) and a radius of about 111.8.
        r = o.distanceTo(PointF(rect.right, rect.top))
        ovalRect.set(
            o.x - r,
            o.y - r,
            o.x + r,
            o.y + r
        )
        getPoint(o, r, startAngle, buf)
        start.set(buf)
        getPoint(o, r, 360.0f * progress, buf)
        end.set(buf)
        /**
         * рисуется дуга от угла с прогрессом в 360 градусов
         */
        res.moveTo(o)
        res.lineTo(start)
        // Canvas angles grow clockwise, so a negative sweep runs counter-clockwise; at progress
        // 0.25 the slice spans -90 to -180 degrees, and the second slice sweeps the other 270
        // clockwise.
        if (!second) res.arcTo(ovalRect, startAngle, -360.0f * progress)
        else {
            res.arcTo(ovalRect, startAngle, 360.0f - (360.0f * progress) )
        }
        res.lineTo(o)
        res.setLastPoint(o.x, o.y)

        return res
    }

}
