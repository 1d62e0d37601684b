/*
 * Defines a vertical linear gradient brush between two fixed colors, and a Modifier extension that
 * paints that brush as a component's background.
 */
package com.garlero.watermark.ui.utils

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

private val TomarkGradientStart = Color(0xFFFEECEE)
private val TomarkGradientEnd   = Color(0xFFE2C2F0)

val TomarkPrimaryGradient: Brush = Brush.linearGradient(
    colors = listOf(TomarkGradientStart, TomarkGradientEnd),
    start = Offset(0f, 0f),
    end = Offset(0f, Float.POSITIVE_INFINITY),
)

/** Fills a component with the Tomark primary gradient background. */
fun Modifier.tomarkGradientBackground(): Modifier = background(TomarkPrimaryGradient)
