package com.ixnerex.commonandroid.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * Fills the background with a linear gradient running at degrees (0 = left to right, 90 = top to
 * bottom) through the centre, stretched so the first and last colours reach the corners.
 */
fun Modifier.angledGradientBackground(colors: List<Color>, degrees: Float): Modifier = drawBehind {
    val rad = Math.toRadians(degrees.toDouble())
    val dx = cos(rad).toFloat()
    val dy = sin(rad).toFloat()
    val half = (abs(size.width * dx) + abs(size.height * dy)) / 2f
    val center = Offset(size.width / 2f, size.height / 2f)
    drawRect(
        brush = Brush.linearGradient(
            colors = colors,
            start = center - Offset(dx * half, dy * half),
            end = center + Offset(dx * half, dy * half)
        ),
        size = size
    )
}
