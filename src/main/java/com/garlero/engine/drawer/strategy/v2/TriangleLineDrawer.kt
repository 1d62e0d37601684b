/*
 * Strokes an animated figure that grows with progress across the canvas. Each frame derives edge
 * points and two apexes from the canvas size into reused PointF fields. It then draws either two
 * open triangles whose apexes move toward the centre (progress up to 0.5) or four segments bent at
 * the horizontal mid-line (beyond 0.5). Both stages share one paint.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Shader

import com.garlero.engine.drawer.Drawer
import com.garlero.engine.geometry.Line

import kotlin.math.atan
import kotlin.math.tan

class TriangleLineDrawer(
    val lineColor: Int = Color.RED,
    val lineWidth: Float = 2f,
    val gradient: Boolean = false,
    val endColor : Int = Color.GREEN
) : Drawer {

    val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = lineWidth
        color = lineColor
        isAntiAlias = true
        isDither = true
        strokeCap = Paint.Cap.ROUND
    }

    private var progressHeight = 0f
    private var alpha = 1f
    private val path = Path()
    private var bottomLeft = PointF()
    private var bottomRight = PointF()
    private val apexBottom = PointF()
    private var topLeft = PointF()
    private var topRight = PointF()
    private val apexTop = PointF()

    private val sizeReceiver = Point()
    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        // The gradient runs from lineColor at the top to endColor at mid-height, and MIRROR makes
        // the lower half fade back to lineColor at the bottom.
        if(gradient) {
            canvas.doWhenSizeChanged(sizeReceiver) {
                paint.shader = LinearGradient(
                    0f, 0f, 0f, canvas.height / 2f,
                    lineColor, endColor, Shader.TileMode.MIRROR
                )
            }
        }
        if (canvas.width > 0) {
            // tan(atan(h/w)) is h/w, so the half-spread is progressHeight*h/w. With width 0 the
            // previous alpha is kept, which is 1 radian before any non-zero width.
            alpha = atan(canvas.height.toFloat() / canvas.width.toFloat())
        }
        // For a 200x100 canvas at progress 0.5, progressHeight is 50 and the half-spread is 25, so
        // bottomLeft.x is 75.
        progressHeight = canvas.height * progress
        bottomLeft.set(
            canvas.width / 2 - progressHeight * tan(alpha),
            canvas.height.toFloat()
        )
        topLeft.set(
            canvas.width / 2 - progressHeight * tan(alpha),
            0f
        )
        bottomRight.set(
            canvas.width / 2 + progressHeight * tan(alpha),
            canvas.height.toFloat()
        )
        topRight.set(
            canvas.width / 2 + progressHeight * tan(alpha),
            0f
        )
        // The two apexes meet at mid-height at progress 0.5, and at progress 0 each triangle
        // collapses onto its edge centre.
        apexBottom.set(canvas.width / 2f, canvas.height - progressHeight)
        apexTop.set(canvas.width / 2f, progressHeight)


        /*
        Первая часть анимации это два противоположных треугольника, центр которых вершинами
            пересекаются над Х.
        Вторая часть это диагонали прямоугольника.
         */
        if (progress <= 0.5f) {
            path.reset()
            path.moveTo(bottomLeft)
            path.lineTo(apexBottom)
            path.lineTo(bottomRight)
            path.setLastPoint(bottomRight.x, bottomRight.y)
            canvas.drawPath(path, paint)

            path.reset()
            path.moveTo(topLeft)
            path.lineTo(apexTop)
            path.lineTo(topRight)
            path.setLastPoint(topRight.x, topRight.y)
            canvas.drawPath(path, paint)
        } else {
            val lineHor = Line(
                PointF(0f, canvas.height / 2f),
                PointF(canvas.width.toFloat(), canvas.height / 2f)
            )
            // Past 0.5 the bottom apex is above the mid-line, so each slope crosses it between its
            // base point and the centre. For 200x100 at progress 1, bottomLeft is (50,100) and
            // intersection1 is (75,50), and at 0.5 the crossing is the centre, matching the
            // triangles' apexes.
            val intersection1 = Line(bottomLeft, apexBottom).intersect(lineHor)
            val intersection2 = Line(bottomRight, apexBottom).intersect(lineHor)

            canvas.drawLine(bottomLeft.x, bottomLeft.y, intersection1.x, intersection1.y, paint)
            canvas.drawLine(topLeft.x, topLeft.y, intersection1.x, intersection1.y, paint)
            canvas.drawLine(bottomRight.x, bottomRight.y, intersection2.x, intersection2.y, paint)
            canvas.drawLine(topRight.x, topRight.y, intersection2.x, intersection2.y, paint)
        }
    }


}
