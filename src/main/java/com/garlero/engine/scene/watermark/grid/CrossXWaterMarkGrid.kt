/*
 * Draws four diagonal arms from the bounds corners toward the centre, each cut off where it meets
 * the line along the logo's bottom or top edge and then inset by margin at both ends. The logo
 * rect is first centred in the bounds. Each corner-to-centre Segment is then shortened with
 * intersectSegment and Segment.set, and getProgressPoint picks its two end points. margin mirrors
 * gridMargin.
 */
package com.garlero.engine.scene.watermark.grid

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import com.garlero.engine.geometry.Line
import com.garlero.engine.geometry.Segment
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.watermark.WaterMarkGrid

class CrossXWaterMarkGrid : WaterMarkGrid {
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
        // centerIn offsets the passed logoRect itself, so the caller's rect stays moved to the
        // bounds centre after this call.
        logoRect.centerIn(boundsRect)


        // Lower arms are clipped against this bottom-edge line, and upper arms against the
        // top-edge line below.
        val horizontalLineBelow = Line(
            PointF(logoRect.left, logoRect.bottom),
            PointF(logoRect.right, logoRect.bottom)
        )
        val horizontalLineUpper = Line(
            PointF(logoRect.left, logoRect.top),
            PointF(logoRect.right, logoRect.top)
        )

        // Angle 45°
        val verticalLineLeft = Segment(
            PointF(boundsRect.left, boundsRect.bottom),
            PointF(boundsRect.centerX(), boundsRect.centerY()),
        )
        // When the corner-to-centre segment meets the bottom-edge line, it is shortened to end
        // there; with no intersection it keeps running to the bounds centre.
        horizontalLineBelow.intersectSegment(verticalLineLeft)?.let { point ->
            verticalLineLeft.set(verticalLineLeft.p1, point)
        }
        // The ratios margin/length and (length − margin)/length pick points margin in from each
        // end. For example, with bounds 800×600 and a 200×100 logo, the segment from (0,600) to
        // (400,300) has length 500. It meets y = 350 at (333.3, 350) and shrinks to about 416.7,
        // so margin 50 gives ratios 0.12 and 0.88.
        verticalLineLeft.getProgressPoint(margin / verticalLineLeft.length).let { start ->
            verticalLineLeft.getProgressPoint((verticalLineLeft.length - margin) / verticalLineLeft.length).let { end ->
                canvas.drawLine(
                    start.x,
                    start.y,
                    end.x,
                    end.y,
                    paint
                )
            }
        }

        // Angle 135°
        val verticalLineRight = Segment(
            PointF(boundsRect.left, boundsRect.top),
            PointF(boundsRect.centerX(), boundsRect.centerY()),
        )
        // The upper-left arm gets the same clipping, against the top-edge line.
        horizontalLineUpper.intersectSegment(verticalLineRight)?.let { point ->
            verticalLineRight.set(verticalLineRight.p1, point)
        }
        verticalLineRight.getProgressPoint(margin / verticalLineRight.length).let { start ->
            verticalLineRight.getProgressPoint((verticalLineRight.length - margin) / verticalLineRight.length).let { end ->
                canvas.drawLine(
                    start.x,
                    start.y,
                    end.x,
                    end.y,
                    paint
                )
            }
        }

        // Angle 135°
        val verticalLineLeft2 = Segment(
            PointF(boundsRect.right, boundsRect.bottom),
            PointF(boundsRect.centerX(), boundsRect.centerY()),
        )
        // Lower-right arm, clipped against the bottom-edge line.
        horizontalLineBelow.intersectSegment(verticalLineLeft2)?.let { point ->
            verticalLineLeft2.set(verticalLineLeft2.p1, point)
        }
        verticalLineLeft2.getProgressPoint(margin / verticalLineLeft2.length).let { start ->
            verticalLineLeft2.getProgressPoint((verticalLineLeft2.length - margin) / verticalLineLeft2.length).let { end ->
                canvas.drawLine(
                    start.x,
                    start.y,
                    end.x,
                    end.y,
                    paint
                )
            }
        }

        // Angle 45°
        val verticalLineRight2 = Segment(
            PointF(boundsRect.right, boundsRect.top),
            PointF(boundsRect.centerX(), boundsRect.centerY()),
        )
        // Upper-right arm, clipped against the top-edge line.
        horizontalLineUpper.intersectSegment(verticalLineRight2)?.let { point ->
            verticalLineRight2.set(verticalLineRight2.p1, point)
        }
        verticalLineRight2.getProgressPoint(margin / verticalLineRight2.length).let { start ->
            verticalLineRight2.getProgressPoint((verticalLineRight2.length - margin) / verticalLineRight2.length).let { end ->
                canvas.drawLine(
                    start.x,
                    start.y,
                    end.x,
                    end.y,
                    paint
                )
            }
        }
    }

    /**
     * Moves this rect so its centre matches other's, keeping its size, and returns the same
     * instance.
     */
    private fun RectF.centerIn(other: RectF): RectF {
        this.offset(other.centerX() - centerX(), other.centerY() - centerY())
        return this
    }
}
