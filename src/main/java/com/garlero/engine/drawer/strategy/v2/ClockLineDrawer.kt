/*
 * Draws a clock hand from the viewport centre that sweeps one full turn as progress goes from 0 to
 * 1. The base class frame runs first and sets up vport and p. The hand's end is then placed by
 * angle on a circle around the centre.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import com.garlero.engine.geometry.distanceTo
import kotlin.math.cos
import kotlin.math.sin

class ClockLineDrawer(
    private val startAngle: Float = -90f,
    lineColor: Int = Color.RED,
    lineWidth: Float = 2f,
    gradient: Boolean = false,
    endColor: Int = Color.GREEN) : BasicLineDrawer(lineColor, lineWidth, gradient, endColor) {

    private val o = PointF(0f, 0f)
    private var r = 1f
    private val end = PointF(0f, 0f)
    private var alpha = 0.0
    private var x = 0.0

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        super.drawFrame(progress, canvas, time)
        o.set(vport.centerX(), vport.centerY())
        // The radius is half the viewport diagonal, so at every angle the hand reaches at least
        // the viewport edge.
        r = o.distanceTo(PointF(vport.right, vport.top))
        // Canvas y grows downward, so -90 points up. At progress 0.25 the angle is -180, pointing
        // left, so the hand turns counterclockwise on screen.
        alpha = startAngle - 360.0 * progress
        x = Math.toRadians(alpha)
        end.set(
            o.x + r * cos(x).toFloat(),
            o.y + r * sin(x).toFloat())

        drawLine(canvas, o.x, o.y, end.x, end.y, p)
    }
}
