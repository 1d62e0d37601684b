/*
 * Plays a delegate forward and then backward across progress, using the same mapping for the draw
 * hash so that mirrored frames hash alike.
 */
package com.garlero.engine.drawer.strategy

import android.graphics.Canvas
import com.garlero.engine.drawer.Drawer

class ForwardBackwardDrawer(
    val delegate:Drawer
): Drawer {

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        // прогресс идет от 0 до 1 в первой половине и обратно во второй
        val prg = (progress * 2.0f).let{ if (progress < 0.5f) it else 2.0f - it }
        // For example, 0.25 and 0.75 both reach the delegate as 0.5, and 0.5 reaches it as 1.0.
        delegate.drawFrame(prg, canvas, time)
    }

    override fun countDrawHashCode(progress: Float, time: Long): Int =
        delegate.countDrawHashCode((progress * 2.0f).let{ if (progress < 0.5f) it else 2.0f - it }, time)

    override fun isHotSwapableWith(drawer: Drawer): Boolean =
        super.isHotSwapableWith(drawer) && delegate.isHotSwapableWith((drawer as ForwardBackwardDrawer).delegate)
}
