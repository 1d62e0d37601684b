/*
 * Turns the fill color state into a Compose Color whose alpha is the state's opacity.
 */
package com.garlero.textedit

import androidx.compose.ui.graphics.Color

import com.garlero.colorlist.ColorState

private class FillColorProvider(private val fillColorState: ColorState) {
    operator fun invoke(): Color {
        return Color(fillColorState.color.color).copy(alpha = fillColorState.opacity)
    }
}
