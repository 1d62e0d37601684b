/*
 * Measures text without laying it out: a composable lambda reads density and context from
 * composition locals and builds ParagraphIntrinsics, whose minimum and maximum intrinsic widths
 * callers can query.
 */
package com.garlero.textedit.editui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.createFontFamilyResolver

/**
 * Callable only inside composition, since it reads LocalDensity and LocalContext.
 */
val calculateIntrinsics: @Composable (String, TextStyle) -> ParagraphIntrinsics = { text, style ->
    val density = LocalDensity.current
    val context = LocalContext.current
    val intrinsics = ParagraphIntrinsics(
        text = text,
        style = style,
        density = density,
        fontFamilyResolver = createFontFamilyResolver(context)
    )
    intrinsics
}
