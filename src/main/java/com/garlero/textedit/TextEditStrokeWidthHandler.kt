package com.garlero.textedit

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.garlero.engine.model.GradientColor

fun handleStrokeWidth(
    color: GradientColor,
    strokeWidthState: MutableState<Float>
) {
    // A stroke color was picked while the stroke is invisible: give it a default width
    if (color.color != Color.Transparent.toArgb() && strokeWidthState.value == 0f) {
        // This only applies when the width is exactly zero; any nonzero width is kept.
        strokeWidthState.value = 2f
    }
}
