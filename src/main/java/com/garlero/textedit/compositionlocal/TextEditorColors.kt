package com.garlero.textedit.compositionlocal

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Colours of the text editor panels. The app gives a light [backgroundColor] and a dark
 * [contentColor]; the panels and the close button sit on the dark one, the apply button on the
 * light one.
 */
data class TextEditorColors(
    val backgroundColor: Color,
    val contentColor: Color,
    val configBackgroundColor: Color = contentColor,
    val closeButtonBackgroundColor: Color = contentColor,
    val applyButtonBackgroundColor: Color = backgroundColor,
    val textStylesBorderColor: Color = backgroundColor.copy(alpha = 0.4f),
)

val LocalTextEditorColors = staticCompositionLocalOf {
    TextEditorColors(backgroundColor = Color.White, contentColor = Color(0xFF1C1B1F))
}
