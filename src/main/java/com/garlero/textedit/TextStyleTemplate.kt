/*
 * Describes a text style as font, background, stroke and shadow colors, plus stroke width and
 * shadow geometry.
 */
package com.garlero.textedit

import com.garlero.colorlist.ColorState
import com.garlero.engine.model.GradientColor

/**
 * Only fontColor is required. Every other color defaults to GradientColor.noColor and every number
 * defaults to 0f.
 */
data class TextStyleTemplate(
    val fontColor: ColorState,
    val backgroundColor: ColorState =  ColorState(GradientColor.noColor),
    val strokeColor: ColorState =  ColorState(GradientColor.noColor),
    val strokeWidth: Float = 0f,
    val shadowColor: ColorState =  ColorState(GradientColor.noColor),
    val shadowAngle: Float = 0f,
    val shadowDistance: Float = 0f,
    val shadowBlur: Float = 0f,
)
