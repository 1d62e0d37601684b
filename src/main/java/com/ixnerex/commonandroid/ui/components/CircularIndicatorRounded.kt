package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A circular progress arc with rounded ends, from the top clockwise; [progress] is 0..1.
 */
@Composable
fun CircularIndicatorRounded(
    progress: Float,
    modifier: Modifier = Modifier,
    arcColor: Color,
    stroke: Dp = 4.dp,
) {
    Canvas(modifier) {
        val strokePx = stroke.toPx()
        // The stroke is centred on the arc, so the arc is inset by half of it to stay inside.
        val inset = strokePx / 2f
        drawArc(
            color = arcColor,
            startAngle = -90f,
            sweepAngle = 360f * progress.coerceIn(0f, 1f),
            useCenter = false,
            topLeft = Offset(inset, inset),
            size = Size(size.width - strokePx, size.height - strokePx),
            style = Stroke(width = strokePx, cap = StrokeCap.Round),
        )
    }
}
