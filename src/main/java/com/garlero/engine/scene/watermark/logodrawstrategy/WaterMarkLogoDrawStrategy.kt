package com.garlero.engine.scene.watermark.logodrawstrategy

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

/**
 * The strategy class is responsible for determining in which point and coordinate grid the watermark logo element will be drawn
 * */
interface WaterMarkLogoDrawStrategy {
    /**
     * @param bounds the drawing area
     * @param logoRect the original size of the watermark logo element
     * @param drawInPoint the callback where to draw the watermark element
     * */
    fun draw(
        bounds: RectF,
        logoRect: RectF,
        drawInPoint: (point: PointF, matrix: Matrix) -> Unit,
    )
    /**
     * Spacing between logo copies, applied by implementations that place several points.
     */
    var margin: Float
    /**
     * Rotation in degrees, applied with Matrix.postRotate about the logo rect's centre.
     */
    var angle: Float
}
