/*
 * Draws a straight line across the canvas, positioned by a line strategy. The direction fills p1
 * and p2 from the viewport, and the strategy turns progress and those points into a line with
 * coefficients A and C. Subclasses can override drawLine to change how the stroke is painted.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF

open class LineDrawer2 constructor(
    lineColor: Int = Color.RED,
    lineWidth: Float = 2f,
    val lineStrategy2: LineStrategy2 = BasicLineStrategy2.basicVertical,
    val direction: Direction = Direction.LEFT_RIGTH,
    gradient: Boolean = false,
    endColor: Int = Color.GREEN) : BasicLineDrawer(lineColor, lineWidth, gradient, endColor) {

    private val p1 = PointF()
    private val p2 = PointF()

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        super.drawFrame(progress, canvas, time)
        direction.setProgressSegment(vport, p1, p2)
        val line = lineStrategy2.getLine(progress, p1, p2)
        // With zero or negative width nothing is drawn, but super.drawFrame still runs.
        if (lineWidth > 0) {
            // A vertical line has no y for a given x, so its x comes from -C/A. Either way the
            // line runs 20 pixels past both canvas edges, so its ends are never visible.
            if(line.isVertical()) {
                drawLine(canvas, - line.C / line.A, -20f,
                    - line.C / line.A, canvas.height + 20f, p)
            }else {
                drawLine(canvas, -20f, line.getY(-20f),
                    canvas.width + 20f, line.getY(canvas.width + 20f), p)
            }
        }
    }

}
