/*
 * Extension helpers that read and update a ColorState, and that pack an RGB color with a float
 * alpha into one ARGB Int.
 */
package com.garlero.colorlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.garlero.engine.model.GradientColor

fun ColorState.transparent() = opacity == 0f

fun ColorState.pickColor(color: GradientColor) {
    this.color = color
    // Picking a color while fully transparent restores full opacity so that the picked color
    // shows.
    if (opacity == 0f) {
        opacity = 1f
    }
}

fun ColorState.colorValue() = color.color

fun ColorState.colorWithAlpha(): Int {
    val rgb = color.color and 0xFFFFFF
    // The alpha is scaled to 0–255 and truncated, so an opacity of 0.5 gives 127 (0x7F) in the top
    // byte.
    val alpha = (opacity * 255f).toInt() shl 24

    return alpha or rgb
}

fun GradientColor.colorWithAlpha(alpha: Float): Int {
    val rgb = color and 0xFFFFFF
    val a = (alpha * 255f).toInt() shl 24

    return a or rgb
}

/**
 * Returns null instead of a color when the gradient has no second color.
 */
fun GradientColor.toColorWithAlpha(alpha: Float): Int? {
    val color = this.toColor
    return if (color != null) {
        val rgb = color and 0xFFFFFF
        val a = (alpha * 255f).toInt() shl 24
        a or rgb
    } else {
        null
    }
}

/**
 * remember keeps the first ColorState across recompositions, so later argument changes have no
 * effect.
 */
@Composable
fun rememberColorState(
    color: GradientColor = GradientColor(Color.Red.toArgb()),
    opacity: Float = 1f
): ColorState = remember { ColorState(color, opacity) }
