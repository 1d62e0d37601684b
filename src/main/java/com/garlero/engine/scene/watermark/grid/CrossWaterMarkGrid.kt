/*
 * Draws a plus sign along the bounds' centre lines, leaving a gap around the logo. Each of the
 * four arms runs from margin beyond the logo's half-extent out to margin inside the bounds edge.
 * margin simply reads gridMargin, so changing gridMargin moves both ends of every arm.
 */
package com.garlero.engine.scene.watermark.grid

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.watermark.WaterMarkGrid

class CrossWaterMarkGrid : WaterMarkGrid {
    private val paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    override var color: ElementColorModel = ElementColorModel(Color.WHITE)
        set(value) {
            field = value
            paint.color = value.color
        }
    override var gridMargin: Float = 50f
    private val margin: Float
        get() = gridMargin

    override fun drawGrid(canvas: Canvas, boundsRect: RectF, logoRect: RectF) {
        // Left arm. For example, bounds x 0..1000, logo width 200 and margin 50 give a line from x
        // 350 to x 50 on the horizontal centre line.
        canvas.drawLine(
            boundsRect.centerX() - logoRect.width() / 2f - margin,
            boundsRect.centerY(),
            boundsRect.left + margin,
            boundsRect.centerY(),
            paint
        )

        canvas.drawLine(
            boundsRect.centerX() + logoRect.width() / 2f + margin,
            boundsRect.centerY(),
            boundsRect.right - margin,
            boundsRect.centerY(),
            paint
        )

        // The vertical arms use the logo height instead of its width.
        canvas.drawLine(
            boundsRect.centerX(),
            boundsRect.centerY() - logoRect.height() / 2f - margin,
            boundsRect.centerX(),
            boundsRect.top + margin,
            paint
        )

        canvas.drawLine(
            boundsRect.centerX(),
            boundsRect.centerY() + logoRect.height() / 2f + margin,
            boundsRect.centerX(),
            boundsRect.bottom - margin,
            paint
        )

    }
}
