/*
 * Calls the delegate twice per frame with progresses mirrored about 0.5, giving both 0.5 at
 * progress 0 and 1 and 0 at progress 1.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas

import com.garlero.engine.drawer.Drawer

class TwoLineDrawer(private val drawer : LineDrawer2) : Drawer {

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        val progress2 = progress / 2f
        // первая линия
        drawer.drawFrame(0.5f + progress2, canvas, time)
        // вторая линия
        drawer.drawFrame(0.5f - progress2, canvas, time)
    }
}
