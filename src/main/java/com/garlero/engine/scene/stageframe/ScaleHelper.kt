/*
 * Scales a stage element by comparing how far the pointer is from the element's centre with the
 * distance from the centre to the point where the drag began.
 */
package com.garlero.engine.scene.stageframe

import android.graphics.PointF
import android.graphics.RectF

import com.garlero.engine.geometry.distanceTo
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.StageFrameHelper

class ScaleHelper(private val hitPoint: PointF, private val target: StageElement) :
    StageFrameHelper {
    private val bounds = RectF()
    override fun onProgress(currentX: Float, currentY: Float) {
        val realPoint = target.getRealPoint(currentX, currentY)
        target.getBounds(bounds)

        val listDistance = hitPoint.distanceTo(PointF(bounds.centerX(), bounds.centerY()))
        val currentDistance = realPoint.distanceTo(PointF(bounds.centerX(), bounds.centerY()))
        // The ratio of current to initial distance from the centre, so 150 / 100 gives 1.5; 0 / 0
        // yields NaN, which is replaced by 1 so that target.scale stays unchanged.
        val scaleFactor = currentDistance/listDistance
        val finalScale = if (scaleFactor.isNaN()) 1f else scaleFactor
        target.scale *= finalScale


    }
}
