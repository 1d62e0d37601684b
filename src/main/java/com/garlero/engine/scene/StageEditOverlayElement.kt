package com.garlero.engine.scene

import android.graphics.Canvas

/**
 * StageEditOverlayElement - element that draws an edit overlay.
 */
interface StageEditOverlayElement {
    /**
     * Draw edit controls overlay
     */
    fun drawEditOverlay(canvas: Canvas, time: Long)
}
