/*
 * Shared state for logo strategies: a reusable rotation matrix and point buffer, plus pointSize,
 * the size key that resetCache zeroes.
 */
package com.garlero.engine.scene.watermark.logodrawstrategy

import android.graphics.Matrix
import android.graphics.PointF

abstract class BasicWaterMarkLogoDrawStrategy : WaterMarkLogoDrawStrategy {
    val m = Matrix()
    val bufPoint = PointF()
    protected val pointSize = PointF(0f, 0f)

    fun hash(): Int {
        return pointSize.hashCode()
    }
    fun resetCache() {
        pointSize.set(0f, 0f)
    }
}
