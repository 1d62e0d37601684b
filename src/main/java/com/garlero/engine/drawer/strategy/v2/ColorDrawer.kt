package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas
import com.garlero.engine.drawer.Drawer

/**
 * Запоминает цвет и заливает им весь холст
 */
class ColorDrawer(val color: Int) : Drawer {

    /**
     * Fills the whole current clip and ignores progress and time.
     */
    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        canvas.drawColor(color)
    }
}
