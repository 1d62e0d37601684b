/*
 * Places one logo at the bounds centre, rotated by angle about the logo's own centre. bufPoint is
 * reused, so drawInPoint receives the same instance, overwritten on each draw call.
 */
package com.garlero.engine.scene.watermark.logodrawstrategy

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

class SimpleCenterLogoStrategy(angle: Float = 0f) : BasicWaterMarkLogoDrawStrategy() {
    override var angle: Float = angle
    override var margin: Float = 10f

    override fun draw(
        bounds: RectF,
        logoRect: RectF,
        drawInPoint: (point: PointF, matrix: Matrix) -> Unit,
    ) {
        m.reset()
        m.postRotate(angle, logoRect.centerX(), logoRect.centerY())
        bufPoint.set(bounds.centerX(), bounds.centerY())
        drawInPoint(bufPoint, m)
    }
}
