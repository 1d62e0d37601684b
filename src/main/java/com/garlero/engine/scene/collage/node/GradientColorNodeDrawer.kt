package com.garlero.engine.scene.collage.node

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.garlero.engine.drawer.strategy.v2.doWhenRectChanged
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.setOpacity

class GradientColorNodeDrawer(color: ElementColorModel, private val id: Int = 0) : NodeDrawer {

    private val sizeColorReceiver = RectF()

    var color: ElementColorModel = color
        set(value) {
            field = value
            // Emptying the receiver makes the next draw rebuild the shader with the new colors.
            sizeColorReceiver.setEmpty()
        }

    override val nodeId: Int
        get() = id

    override val bounds = RectF()
    override val matrix = Matrix()

    override fun draw(c: Canvas) {
        if (color.toColor != null) {
            // The vertical gradient runs from top to bottom in absolute coordinates, so it is
            // rebuilt when the rect moves or changes size.
            bounds.doWhenRectChanged(sizeColorReceiver) {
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
        this.bounds.set(bounds)
    }

    private val backPaint = Paint().apply {
        style = Paint.Style.FILL
    }
}
