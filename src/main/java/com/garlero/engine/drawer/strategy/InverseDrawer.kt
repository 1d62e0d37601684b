/*
 * Runs a delegate with progress reversed in both drawing and the draw hash, so 0.2 reaches it as
 * 0.8; swapping needs matching wrapper classes and swappable delegates.
 */
package com.garlero.engine.drawer.strategy

import android.graphics.Canvas
import com.garlero.engine.drawer.Drawer

class InverseDrawer(
    val delegate:Drawer
): Drawer {

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        delegate.drawFrame(1.0f - progress, canvas, time)
    }

    override fun countDrawHashCode(progress: Float, time: Long): Int =
        delegate.countDrawHashCode(1.0f - progress, time)

    override fun isHotSwapableWith(drawer: Drawer): Boolean =
        super.isHotSwapableWith(drawer) && delegate.isHotSwapableWith((drawer as InverseDrawer).delegate)
}
