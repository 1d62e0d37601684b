package com.garlero.engine.drawer.strategy.v2

import android.graphics.Path
import android.graphics.RectF

interface SimpleClipStrategy {
    /**
     * Returns this frame's clip inside rect for the given progress.
     */
    fun getClipPath(rect: RectF, progress: Float): Path
}
