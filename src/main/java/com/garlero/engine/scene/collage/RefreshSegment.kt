/*
 * Provides strategies that write a line across a rectangle into the caller's reusable Segment,
 * setting its points in place rather than returning a new segment.
 */
package com.garlero.engine.scene.collage

import android.graphics.RectF
import com.garlero.engine.geometry.Segment
import com.garlero.engine.scene.collage.node.RefreshProgressSegmentStrategy

object RefreshSegment {
    /**
     * The horizontal line passes through the centre, so for RectF(0,0,100,40) it runs from (0,20)
     * to (100,20).
     */
    val horizontal = RefreshProgressSegmentStrategy { outSegment: Segment, rectF: RectF ->
        outSegment.p1.set(rectF.left, rectF.centerY())
        outSegment.p2.set(rectF.right, rectF.centerY())
    }
    val vertical = RefreshProgressSegmentStrategy { outSegment: Segment, rectF: RectF ->
        outSegment.p1.set(rectF.centerX(), rectF.top)
        outSegment.p2.set(rectF.centerX(), rectF.bottom)
    }
    /**
     * This diagonal runs from top-left to bottom-right, and the next one runs from bottom-left to
     * top-right.
     */
    val leftTopRightBottom = RefreshProgressSegmentStrategy { segment, bounds ->
        segment.p1.set(bounds.left, bounds.top)
        segment.p2.set(bounds.right, bounds.bottom)
    }
    val leftBottomRightTop = RefreshProgressSegmentStrategy { segment, bounds ->
        segment.p1.set(bounds.left, bounds.bottom)
        segment.p2.set(bounds.right, bounds.top)
    }
}
