package com.garlero.engine.scene.collage.node

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import com.garlero.engine.drawer.strategy.v2.doWhenSizeChanged
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.setOpacity

class GradientColorNodeDrawer(color: ElementColorModel, private val id: Int = 0) : NodeDrawer {

    private val sizeColorReceiver = PointF()

    var color: ElementColorModel = color
        set(value) {
            field = value
            // Zeroing the receiver makes the next draw rebuild the shader with the new colors.
            sizeColorReceiver.set(0f, 0f)
        }

    override val nodeId: Int
        get() = id

    override val bounds = RectF()
    override val matrix = Matrix()

    override fun draw(c: Canvas) {
        if (color.toColor != null) {
            // The vertical gradient runs from top to bottom and is rebuilt only when the size
            // changes.
            bounds.doWhenSizeChanged(sizeColorReceiver) {
                backPaint.shader = LinearGradient(
                    bounds.left, bounds.top, bounds.left, bounds.bottom,
                    color.color, color.toColor!!,
                    Shader.TileMode.CLAMP
                )
            }
        } else {
            // The shader is cleared, otherwise it would override the solid color.
            backPaint.shader = null
            backPaint.color = color.color
        }
        // Applied after the color is set, because setting a Paint color also resets its alpha.
        backPaint.setOpacity(color.opacity)

        c.drawRect(bounds, backPaint)
    }

    override fun translate(dx: Float, dy: Float) {
    }

    override var scale: Float = 1f

    override fun setBounds(bounds: RectF) {
        if (this.bounds.left != bounds.left || this.bounds.top != bounds.top) {
            // The gradient uses absolute coordinates, so a moved rect needs a rebuilt shader.
            sizeColorReceiver.set(0f, 0f)
        }
        this.bounds.set(bounds)
    }

    private val backPaint = Paint().apply {
        style = Paint.Style.FILL
    }
}
