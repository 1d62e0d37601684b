/*
 * Fills its canvas with a top-to-bottom gradient: one linear brush is built from the canvas height
 * and painted as a single rectangle of the full size.
 */
package com.garlero.rolly.designsystem.components

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun VerticalGradient(
    modifier: Modifier = Modifier,
    startColor: Color,
    endColor: Color) {
    Canvas(modifier = modifier) {
        // The end keeps x at 0, so color varies only vertically; on a 100px-tall canvas, y=0 is
        // startColor and y=100 is endColor.
        val brush = Brush.linearGradient(
            colors = listOf(startColor, endColor),
            start = Offset.Zero,
            end = Offset(0f, size.height)
        )
        drawRect(brush = brush, size = size)
    }
}
