/*
 * Draws drawer1 over the whole canvas, then drawer2 only inside the path the clip strategy returns
 * for this progress. drawer2 therefore covers drawer1 only in that region. The clip is saved
 * before drawer2 runs and restored in finally.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas
import android.graphics.RectF
import com.garlero.engine.drawer.Drawer

class OverClipDrawer(
    val drawer1: Drawer,
    val drawer2: Drawer,
    val clipGetter: SimpleClipStrategy) :  Drawer {

    private val r = RectF()

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        r.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        // drawer1 runs before the clip is set, so it is never clipped.
        drawer1.drawFrame(progress, canvas, time)
        val p = clipGetter.getClipPath(r, progress)

        val s = canvas.save()
        canvas.clipPath(p)
        try {
            drawer2.drawFrame(progress, canvas, time)
        } finally {
            canvas.restoreToCount(s)
        }
    }
}
