/*
 * Base for line drawers: it records the canvas size as a viewport each frame and draws lines with
 * a round-capped stroke paint, optionally shaded by a vertical gradient, while subclasses do the
 * actual drawing.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Shader
import com.garlero.engine.drawer.Drawer

abstract class BasicLineDrawer (
    val lineColor: Int = Color.RED,
    val lineWidth: Float = 2.0f,
        val gradient: Boolean = false,
        val endColor: Int = Color.GREEN
    ): Drawer {

    protected val vport = RectF()

    protected open val p = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = lineWidth
        color = lineColor
        isAntiAlias = true
        isDither = true
        strokeCap = Paint.Cap.ROUND
    }

    open fun drawLine(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float, p: Paint = this.p) {
        if (gradient) {
            // The gradient runs from lineColor at the top to endColor at the canvas bottom; the
            // block goes to doWhenSizeChanged with sizeReceiver, and the shader is set on the
            // paint passed in.
            canvas.doWhenSizeChanged(sizeReceiver) {
                p.shader = LinearGradient(
                        0.0f, 0.0f, 0.0f, canvas.height.toFloat(),
                        lineColor, endColor, Shader.TileMode.CLAMP
                )
            }
        }
        canvas.drawLine(left, top, right, bottom, p)
    }

    private val sizeReceiver = Point()

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        vport.set(
                0.0f, 0.0f,
                canvas.width.toFloat(), canvas.height.toFloat()
        )
    }

    override fun isHotSwapableWith(drawer: Drawer): Boolean {
        return super.isHotSwapableWith(drawer)
    }

    /**
     * Depends on progress only: progress 0.5 gives DRAW_HASH_STATIC plus 50000 at any time.
     */
    override fun countDrawHashCode(progress: Float, time: Long): Int {
        return Drawer.getFromProgress(progress)
    }
}
