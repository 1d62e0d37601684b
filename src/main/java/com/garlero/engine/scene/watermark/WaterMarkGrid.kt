/*
 * Grid that StageWaterMark draws behind its logos, given margin, color, stage bounds and logo
 * bounds.
 */
package com.garlero.engine.scene.watermark

import android.graphics.Canvas
import android.graphics.RectF

import com.garlero.engine.scene.ElementColorModel

interface WaterMarkGrid {

    var gridMargin: Float

    fun drawGrid(canvas: Canvas, boundsRect: RectF, logoRect: RectF)
    var color: ElementColorModel
}
