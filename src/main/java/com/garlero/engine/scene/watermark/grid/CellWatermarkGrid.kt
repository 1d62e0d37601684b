/*
 * Draws a lattice of diagonal lines across the bounds, optionally dashed: one family rises at 45°
 * and the other at 135°, spaced a third of the bounds width apart. The lattice is built once as a
 * single Path around the origin, inside the doWhenSizeChanged block keyed on pointSize. Each
 * drawGrid call then translates the canvas to the bounds centre before stroking that Path.
 */
package com.garlero.engine.scene.watermark.grid

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import com.garlero.engine.drawer.strategy.v2.doWhenSizeChanged
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.watermark.WaterMarkGrid
import kotlin.math.ceil

class CellWatermarkGrid(private val dashed: Boolean) : WaterMarkGrid {
    private val paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4f
        pathEffect = if (dashed) DashPathEffect(floatArrayOf(10f, 20f), 0f) else null
    }
    override var color: ElementColorModel = ElementColorModel(Color.WHITE)
        set(value) {
            field = value
            paint.color = value.color
        }
    override var gridMargin: Float = 0f
    private var margin = 400f
    private val path = Path()
    private val pointSize = PointF(0f, 0f)

    override fun drawGrid(canvas: Canvas, boundsRect: RectF, logoRect: RectF) {
        boundsRect.doWhenSizeChanged(pointSize) {
            margin = boundsRect.width() / 3f

            // Lines on each side of the centre. For example, bounds of 900×600 give margin 300 and
            // max(3+1, 2+1) = 4, so i runs from −4 to 4 and each family has 9 lines.
            val maxLines = maxOf(
                ceil(boundsRect.width() / margin).toInt() + 1,
                ceil(boundsRect.height() / margin).toInt() + 1
            )

            // Built around the origin; moved to the bounds centre when drawn.
            val centerX = 0f
            val centerY = 0f
            // Half the longer side, so every line spans a square of side 2·maxDistance shifted
            // vertically by i·margin; with 900×600 each line runs from x −450 to x 450.
            val maxDistance = maxOf(boundsRect.width() / 2f, boundsRect.height() / 2f)

            path.reset()
            for (i in -maxLines..maxLines) {
                // 45°
                path.moveTo(
                    centerX - maxDistance,
                    centerY - maxDistance + i * margin
                )
                path.lineTo(
                    centerX + maxDistance,
                    centerY + maxDistance + i * margin
                )
            }
            for (i in -maxLines..maxLines) {
                // 135°
                path.moveTo(
                    centerX + maxDistance,
                    centerY - maxDistance + i * margin
                )
                path.lineTo(
                    centerX - maxDistance,
                    centerY + maxDistance + i * margin
                )
            }
        }

        // save and restore undo the translation, so later draws on the same canvas keep their own
        // coordinates.
        canvas.save()
        canvas.translate(boundsRect.centerX(), boundsRect.centerY())
        canvas.drawPath(path, paint)
        canvas.restore()
    }
}
