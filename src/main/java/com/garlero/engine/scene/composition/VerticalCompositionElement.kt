/*
 * Lays out children in a single column, sized to their total height and widest width, and draws
 * them top to bottom. A running vertical offset is advanced by each child's height.
 * horizontalGravity sets each child's x within the column. Spacers only add to the offset.
 */
package com.garlero.engine.scene.composition

import android.graphics.Canvas
import android.view.Gravity

/**
 * Composition element that draws elements in a column
 */
open class VerticalCompositionElement(
    private val x: Float = 0f,
    private val y: Float = 0f,
    private val w: Float = 0f,
    private val h: Float = 0f,
    elColor: Int? = null
) : LinearCompositionElement(x, y, w, h, elColor) {

    var horizontalGravity = Gravity.LEFT

    /**
     * Column height is the sum of child heights; for example, heights 15 and 25 give 40.
     */
    override fun countHeight(): Float {
        var outHeight = 0f
        elements.forEach {
            it.getBounds(bufRect)
            outHeight += bufRect.height()
        }
        return outHeight
    }

    /**
     * Column width is the width of the widest child.
     */
    override fun countWidth(): Float {
        var outWidth = 0f
        elements.forEach {
            it.getBounds(bufRect)
            outWidth = bufRect.width().coerceAtLeast(outWidth)
        }
        return outWidth
    }

    override fun drawSimple(canvas: Canvas, time: Long) {
        super.drawSimple(canvas, time)
        var offset = 0f
        elements.forEach { el ->
            if (el !is StageSpacer) {
                rect.roundOut(gravitySourceRect)
                el.getBounds(bufRect)
                Gravity.apply(
                    horizontalGravity,
                    bufRect.width().toInt(),
                    bufRect.height().toInt(),
                    gravitySourceRect,
                    gravityResRect
                )
                // The x comes straight from the gravity result; for example, a column of width 100
                // at left 0 and a child of width 40 give 0 with LEFT and 30 with
                // CENTER_HORIZONTAL.
                val tx = gravityResRect.left.toFloat()
                val ty = offset
                val sc = canvas.save()
                canvas.translate(tx, ty)
                try {
                    // Children are drawn with time 0, and reset is not called first.
                    el.draw(canvas, 0)
                } finally {
                    canvas.restoreToCount(sc)
                }
            }
            // Spacers reach this line too, so their height still advances the offset.
            el.getBounds(bufRect)
            offset += bufRect.height()
        }
    }
}
