/*
 * Splits progress into two passes; in each pass it draws two delegates into complementary clip
 * regions from the strategy, and the passes trade which region each delegate gets.
 */
package com.garlero.engine.drawer.strategy

import android.graphics.Canvas
import android.graphics.RectF
import com.garlero.engine.drawer.Drawer
import com.garlero.engine.drawer.strategy.v2.ClipPathStrategy2
import com.garlero.engine.geometry.Segment

class RepeatReplaceDrawer(
        val clipPathStrategy: ClipPathStrategy2,
        val drawer1: Drawer,
        val drawer2: Drawer
): Drawer {

    private val r = RectF()
    private var progr = 0.0f
    private var segment = Segment()
    private var order: Boolean = true

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {

        r.set(0.0f, 0.0f, canvas.width.toFloat(), canvas.height.toFloat())

        // Each half replays 0 to 1: progress 0.3 and 0.8 both give 0.6, with order false and then
        // true, while 1.0 gives 0 with order true.
        progr = (progress * 2.0f) % 1.0f
        order = progress >= 0.5f

        canvas.save().let { count ->
            val path = clipPathStrategy.getClipPath(r, progr, order, segment)
            canvas.clipPath(path)
            try {
                drawer1.drawFrame(progr, canvas, time)
            } finally {
                canvas.restoreToCount(count)
            }
        }
        canvas.save().let { count ->
            val path = clipPathStrategy.getClipPath(r, progr, !order, segment)
            canvas.clipPath(path)
            try {
                drawer2.drawFrame(progr, canvas, time)
            } finally {
                canvas.restoreToCount(count)
            }
        }

    }

    override fun countDrawHashCode(progress: Float, time: Long): Int {
        // Uses only progress and time, so the delegates' state never changes this hash.
        return super.countDrawHashCode(progress, time)
    }

    override fun isHotSwapableWith(drawer: Drawer): Boolean {
        return super.isHotSwapableWith(drawer)
    }
}
