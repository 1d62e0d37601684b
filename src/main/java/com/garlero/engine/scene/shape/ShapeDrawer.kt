package com.garlero.engine.scene.shape

import android.graphics.Canvas
import android.graphics.RectF

/** Draws a shape into [bounds]; [scale] is the element's scale, for constant-width strokes. */
interface ShapeDrawer {
    fun drawShape(canvas: Canvas, bounds: RectF, scale: Float = 1f)
}
