/*
 * Draws a wrapped drawer only inside a clip path. Each frame the rectangle is sized to the canvas,
 * the direction writes the progress segment's endpoints, and the strategy builds the path from
 * rectangle, progress, secondPart flag and segment. The canvas is then clipped, the inner drawer
 * runs, and the saved state is restored.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import com.garlero.engine.drawer.Drawer
import com.garlero.engine.geometry.Line
import com.garlero.engine.geometry.Segment

class ClipPathDrawer2(
    secondPart: Boolean = true,
    clipPathStrategy: ClipPathStrategy2,
    drawer: Drawer,
    direction: Direction) :  Drawer {

    val clipPathStrategy: ClipPathStrategy2
    val drawer: Drawer
    val direction: Direction
    val secondPart: Boolean

    private val r = RectF()

    val line = BasicLineStrategy2(Line(PointF(0f, 0f), PointF(10f, 10f)))
    private var segment = Segment()

    init {
        this.clipPathStrategy = clipPathStrategy
        this.drawer = drawer
        this.direction = direction
        this.secondPart = secondPart
    }

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        r.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        // segment's points are overwritten every frame, so one Segment instance is reused across
        // frames.
        direction.setProgressSegment(r, segment.p1, segment.p2)
        val p = clipPathStrategy.getClipPath(r, progress, secondPart, segment)

        // Restoring in finally drops the clip even if the inner drawer throws, so drawers that run
        // later on this canvas are not clipped.
        val s = canvas.save()
        canvas.clipPath(p)
        try {
            drawer.drawFrame(progress, canvas, time)
        } finally {
            canvas.restoreToCount(s)
        }
    }
}
