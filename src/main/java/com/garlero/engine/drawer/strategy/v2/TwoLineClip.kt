/*
 * Builds a rectangular clip path for a band centred in a rectangle whose thickness grows with
 * progress. The band is either vertical (full height, growing width) or horizontal (full width,
 * growing height). Its two inner edges come from parallels of a template line through points
 * offset from the centre, cut against the rectangle's sides. The same Path instance is reset and
 * returned on every call, so a caller must use it before asking again.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF

import com.garlero.engine.geometry.Line
import com.garlero.engine.geometry.Segment

class TwoLineClip(private val vertical : Boolean = true) : SimpleClipStrategy {

    private var dx = 0f
    private var dy = 0f
    private val res = Path()

    /**
     * These template lines are only used as the bases for parallelInPoint.
     */
    private val lineVert = Line(PointF(10f, 10f), PointF(10f, 20f))
    private val lineHor = Line(PointF(10f, 10f), PointF(20f, 10f))

    override fun getClipPath(rect: RectF, progress: Float): Path {
        return if(vertical){
            getClipVertical(rect,progress)
        }else{
            getClipHorizontal(rect,progress)
        }
    }

    private fun getClipHorizontal(rect: RectF, progress: Float): Path {

        // This is half the height times progress. For a 200-high rect at progress 0.5, dy is 50
        // and the band spans 50 above to 50 below the centre, while at 1 it fills the rect and at
        // 0 it is flat.
        dy = (rect.height() / 2) * progress

        val line1 =
            lineHor.parallelInPoint(
                PointF(
                    rect.centerX(),
                    rect.centerY() - dy
                )
            )
        val line2 =
            lineHor.parallelInPoint(
                PointF(
                    rect.centerX(),
                    rect.centerY() + dy
                )
            )

        val left = Segment(
            PointF(rect.left, rect.top),
            PointF(rect.left, rect.bottom)
        )
        val right = Segment(
            PointF(rect.right, rect.top),
            PointF(rect.right, rect.bottom)
        )

        val topLeft = line1.intersectSegment(left)
        val topRight = line1.intersectSegment(right)
        val rightBottom = line2.intersectSegment(right)
        val bottomLeft = line2.intersectSegment(left)

        res.reset()
        res.moveTo(topLeft)
        res.lineTo(topRight)
        res.lineTo(rightBottom)
        res.lineTo(bottomLeft)
        res.lineTo(topLeft)
        res.setLastPoint(topLeft.x, topLeft.y)

        return res
    }

    private fun getClipVertical(rect: RectF, progress: Float): Path {
        // This mirrors the horizontal case on the x axis, so the band is 2*dx wide and always full
        // height.
        dx = (rect.width() / 2) * progress

        val lineLeft = lineVert.parallelInPoint(
            PointF(rect.centerX() - dx, rect.centerY())
        )
        val lineRight = lineVert.parallelInPoint(
            PointF(rect.centerX() + dx, rect.centerY())
        )
        val top = Segment(
            PointF(rect.left, rect.top),
            PointF(rect.right, rect.top)
        )
        val bottom = Segment(
            PointF(rect.left, rect.bottom),
            PointF(rect.right, rect.bottom)
        )
        val leftBottom = lineLeft.intersectSegment(bottom)
        val leftTop = lineLeft.intersectSegment(top)
        val rightTop = lineRight.intersectSegment(top)
        val rightBottom = lineRight.intersectSegment(bottom)

        res.reset()
        res.moveTo(leftBottom)
        res.lineTo(leftTop)
        res.lineTo(rightTop)
        res.lineTo(rightBottom)
        res.lineTo(leftBottom)
        res.setLastPoint(leftBottom.x, leftBottom.y)

        return res
    }

}
