/*
 * Declares the flip-clock widget spec with a time group and an opacity group; FlipClockPainter
 * reads the same keys, falling back to the current time and to DEFAULT_OPACITY.
 */
package com.garlero.engine.scene.widget.painters

import com.garlero.engine.scene.widget.ParamGroup
import com.garlero.engine.scene.widget.WidgetLabel
import com.garlero.engine.scene.widget.WidgetParam
import com.garlero.engine.scene.widget.WidgetSpec
import com.garlero.engine.scene.widget.WidgetType

/**
 * Params of the flip-clock widget: one time and the tile opacity.
 */
object FlipClockSpecs {

    const val TIME = "time"
    const val OPACITY = "opacity"

    const val DEFAULT_OPACITY = 0.4f

    /**
     * Range given to the Fraction param; tileFillColor itself clamps only to 0..1, so the default
     * 0.4 becomes tile alpha round(0.4 × 255) = 102.
     */
    val OPACITY_RANGE = 0.2f..0.6f

    val all = listOf(
        WidgetSpec(
            type = WidgetType.FLIP_CLOCK,
            groups = listOf(
                ParamGroup(TIME, WidgetLabel.TIME, listOf(WidgetParam.Time(TIME))),
                ParamGroup(
                    OPACITY,
                    WidgetLabel.OPACITY,
                    listOf(WidgetParam.Fraction(OPACITY, WidgetLabel.OPACITY, DEFAULT_OPACITY, OPACITY_RANGE)),
                ),
            ),
        ),
    )
}
