/*
 * Drags a stage element: the first onProgress call only records the point, and each later call
 * translates the target by the delta from the previous point, e.g. (10,10) then (15,12) moves it
 * by (5,2).
 */
package com.garlero.engine.scene.stageframe

import android.graphics.PointF

import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.StageFrameHelper

internal class MooveHelper(
    private val hitPoint: PointF,
    private val target: StageElement
) :
    StageFrameHelper {

    private var lastPoint :PointF? = null
    override fun onProgress(x: Float, y: Float) {
        if (lastPoint == null) {
            lastPoint = PointF(x,y)
        } else {
            lastPoint?.let {
                target.translate(x - it.x, y - it.y)
                it.set(x,y)
            }
        }

    }


}
