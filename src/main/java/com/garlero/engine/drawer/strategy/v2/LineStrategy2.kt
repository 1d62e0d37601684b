package com.garlero.engine.drawer.strategy.v2

import android.graphics.PointF
import com.garlero.engine.geometry.Line

/**
 * Gives the dividing line for a progress along the segment a-b.
 */
interface LineStrategy2 {
    fun getLine(progress: Float, a: PointF, b: PointF): Line
}
