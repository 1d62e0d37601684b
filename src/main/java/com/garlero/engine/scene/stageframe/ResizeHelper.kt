/*
 * Resizes a ResizeAbleElement while a handle is dragged. The init block projects the hit point
 * onto the axis from the target center toward the handle, using cosine of the angle at the center
 * times the distance. onProgress computes the same projection for the current point. It then asks
 * the target to resize by the growth of that projection minus the growth already applied since the
 * start, so repeated calls add only the remainder. For example, with oldDistance 100, newDistance
 * 130 and width already grown by 20, resize receives 10. The center is fixed when the gesture
 * starts, and other targets are ignored.
 */
package com.garlero.engine.scene.stageframe

import android.graphics.PointF
import android.graphics.RectF
import android.util.Log

import com.garlero.engine.geometry.distanceTo
import com.garlero.engine.geometry.getAngleACB
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.StageFrameHelper
import com.garlero.engine.scene.shape.ResizeAbleElement

import kotlin.math.cos

class ResizeHelper(
    private val hitPoint: PointF,
    private val target: StageElement,
    val direction: ResizeAbleElement.ResizeDirection,
    private val handleCenterPoint: PointF
) : StageFrameHelper {

    private val r = RectF()
    private val targetCenter = PointF()
    private var oldDistance = 0f
    val TAG = "bodolog"
    private val oldWidth: Float
    private val oldHeight: Float

    init {
        Log.d(TAG, "INIT: hit: $hitPoint, handle: $handleCenterPoint")
        target.getBounds(r)
        targetCenter.set(r.centerX(), r.centerY())
        // The angle is in degrees, so it is converted before cos.
        getAngleACB(hitPoint, targetCenter, handleCenterPoint).run {
            oldDistance = Math.cos(Math.toRadians(this.toDouble())).toFloat() * hitPoint.distanceTo(targetCenter)
        }
        oldWidth = r.width()
        oldHeight = r.height()
        Log.d(TAG, "difference: $oldDistance")
    }

    override fun onProgress(x: Float, y: Float) {
        val realPoint = target.getRealPoint(x, y)
        target.getBounds(r)

        val angle = getAngleACB(handleCenterPoint, targetCenter, realPoint)
        val newDistance = cos(Math.toRadians(angle.toDouble())).toFloat() * realPoint.distanceTo(targetCenter)
        // Skips a frame when the angle or distance yields NaN or infinity.
        if (!newDistance.isFinite()) return
        // Horizontal directions subtract the width change already applied, and the others subtract
        // the height change.
        if (direction == ResizeAbleElement.ResizeDirection.LEFT || direction == ResizeAbleElement.ResizeDirection.RIGHT) {
            // учесть увеличение по горизонтали
            if (target is ResizeAbleElement) {
                target.resize(newDistance-oldDistance - (r.width() - oldWidth), direction)
                return
            }
        } else if (target is ResizeAbleElement) {
            target.resize(newDistance-oldDistance - (r.height() - oldHeight), direction)
            return
        }

    }
}
