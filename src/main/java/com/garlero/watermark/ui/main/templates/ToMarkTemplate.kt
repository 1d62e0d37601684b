/*
 * Describes one watermark template by its numeric id and turns that id into settings on a
 * StageWaterMark: a preview background, a grid type, a logo layout and a logo scale. Ids 1 to 9
 * each have their own branch, and any other id falls back to template 1's background, NO_GRID and
 * SIMPLE_CENTER. The angle, margin and default scale fields are data that callers copy onto the
 * mark. applyDefaultLogoScale measures the mark's logoElement, so the element has to be assigned
 * before it is called.
 */
package com.garlero.watermark.ui.main.templates

import android.graphics.RectF

import androidx.annotation.DrawableRes

import com.garlero.engine.scene.watermark.StageWaterMark
import com.garlero.engine.scene.watermark.StageWaterMark.WaterMarkGridType
import com.garlero.engine.scene.watermark.StageWaterMark.WaterMarkLogoType
import com.garlero.watermark.R

import kotlin.math.min

data class ToMarkTemplate(
    val id: Int, val name: String, val descr: String = "",
    val labelAngle:Float = 0f,
    val labelMargin:Float = 50f,
    val defaultLogoScale:Float? = null,
    val arcFraction: Float? = null,
) {
    /**
     * Unknown ids such as 0, 10 or negative values reuse template 1's background, so every id gets
     * a drawable.
     */
    @DrawableRes
    fun getPreviewBgRes(): Int {
        return when (id) {
            1 -> R.drawable.bg_watermark_template_1
            2 -> R.drawable.bg_watermark_template_2
            3 -> R.drawable.bg_watermark_template_3
            4 -> R.drawable.bg_watermark_template_4
            5 -> R.drawable.bg_watermark_template_5
            6 -> R.drawable.bg_watermark_template_6
            7 -> R.drawable.bg_watermark_template_7
            8 -> R.drawable.bg_watermark_template_8
            9 -> R.drawable.bg_watermark_template_9
            else -> R.drawable.bg_watermark_template_1
        }
    }

    /**
     * Only ids 1, 2, 5 and 6 draw a grid, and every other id, known or not, gets NO_GRID.
     */
    fun applyGrid(receiver: StageWaterMark) {
        receiver.gridType = when (id) {
            1 -> WaterMarkGridType.CROSS_X_GRID
            2 -> WaterMarkGridType.CROSS_GRID
            3 -> WaterMarkGridType.NO_GRID
            4 -> WaterMarkGridType.NO_GRID
            5 -> WaterMarkGridType.DASHED_GRID
            6 -> WaterMarkGridType.NON_DASHED_GRID
            7 -> WaterMarkGridType.NO_GRID
            8 -> WaterMarkGridType.NO_GRID
            9 -> WaterMarkGridType.NO_GRID
            else -> WaterMarkGridType.NO_GRID
        }
    }


    /**
     * Uses defaultLogoScale, or 1 when it is null, capped so the logo still fits the mark. For
     * example, a default of 1.5 with a 1080x1440 mark and an 800x600 logo gives min(1.5, min(1.35,
     * 2.4)) = 1.35.
     */
    fun  applyDefaultLogoScale (receiver: StageWaterMark){
        receiver.logoScale = min(defaultLogoScale ?: 1f, maxScaleToFitStage(receiver))
    }

    /**
     * Returns the smaller of the width and height ratios between the mark and the logo bounds.
     * Empty logo bounds return Float.MAX_VALUE, so the min in applyDefaultLogoScale keeps the
     * default scale unchanged.
     */
    private fun maxScaleToFitStage(receiver: StageWaterMark ): Float {
        val logoRect = RectF()
        receiver.logoElement.getBounds(logoRect)
        if (logoRect.width()<= 0f || logoRect.height() <=0f) {
            return Float.MAX_VALUE
        }
        val stageRect = RectF()
        receiver.getBounds(stageRect)
        return minOf(stageRect.width()/logoRect.width(), stageRect.height()/logoRect.height())
    }

    /**
     * Ids 3 to 6 repeat the logo over the mark, with 5 and 6 using the displaced variant. The
     * rest, including unknown ids, show a single centred logo.
     */
    fun applyLogo(receiver: StageWaterMark) {
        receiver.logoType = when (id) {
            1 -> WaterMarkLogoType.SIMPLE_CENTER
            2 -> WaterMarkLogoType.SIMPLE_CENTER
            3 -> WaterMarkLogoType.MULTIPLE
            4 -> WaterMarkLogoType.MULTIPLE
            5 -> WaterMarkLogoType.MULTIPLE_DISPLACED
            6 -> WaterMarkLogoType.MULTIPLE_DISPLACED
            7 -> WaterMarkLogoType.SIMPLE_CENTER
            8 -> WaterMarkLogoType.SIMPLE_CENTER
            9 -> WaterMarkLogoType.SIMPLE_CENTER
            else -> WaterMarkLogoType.SIMPLE_CENTER
        }
    }
}
