/*
 * Draws guide lines over the crop area, chosen by the bits of flagState. FLAG_GRID adds a dashed
 * white rule-of-thirds grid. Each centre flag adds one solid line through the middle in the axis
 * colour. Each flag is tested on its own, so any mix can show at once. Because flagState.value is
 * read inside the Canvas, a change to it redraws the grid. All sizes come from GridParams in dp
 * and are converted to pixels on each draw.
 */
package com.garlero.engine.ui

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect

@Composable
fun CropGrid(modifier: Modifier, flagState: State<Int>) {
    Canvas(modifier = modifier) {
        // The infix and binds tighter than !=, so this reads as (value and FLAG_GRID) != 0, true
        // whenever that bit is set, whatever other bits are on.
        if (flagState.value and GridFlags.FLAG_GRID != 0) {
            // The vertical thirds sit at 0.333 and 0.666 of the width, so on a 300 px canvas they
            // fall at x 99.9 and 199.8 and run the full height. Each dash pattern is 5 dp on and
            // 10 dp off, starting at phase 0.
            drawLine(
                color = Color.White,
                start = Offset(size.width * 0.333f, 0f),
                end = Offset(size.width * 0.333f, size.height),
                strokeWidth = GridParams.gridStrokeWidth.toPx(),
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(
                        GridParams.gridDashStep1.toPx(),
                        GridParams.gridDashStep2.toPx()
                    ), 0f
                )
            )

            drawLine(
                color = Color.White,
                start = Offset(size.width * 0.666f, 0f),
                end = Offset(size.width * 0.666f, size.height),
                strokeWidth = GridParams.gridStrokeWidth.toPx(),
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(
                        GridParams.gridDashStep1.toPx(),
                        GridParams.gridDashStep2.toPx()
                    ), 0f
                )
            )

            // The horizontal thirds use the same fractions of the height; on a 600 px tall canvas
            // they fall at y 199.8 and 399.6.
            drawLine(
                color = Color.White,
                start = Offset(0F, size.height * 0.333f),
                end = Offset(size.width, size.height * 0.333f),
                strokeWidth = GridParams.gridStrokeWidth.toPx(),
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(
                        GridParams.gridDashStep1.toPx(),
                        GridParams.gridDashStep2.toPx()
                    ), 0f
                )
            )

            drawLine(
                color = Color.White,
                start = Offset(0f, size.height * 0.666f),
                end = Offset(size.width, size.height * 0.666f),
                strokeWidth = GridParams.gridStrokeWidth.toPx(),
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(
                        GridParams.gridDashStep1.toPx(),
                        GridParams.gridDashStep2.toPx()
                    ), 0f
                )
            )
        }

        // This flag draws a solid vertical line at half the width, for example x = 150 on a 300 px
        // canvas, with no dash effect.
        if (flagState.value and GridFlags.FLAG_GRID_CENTER_HORIZONTAL != 0) {
            drawLine(
                color = GridParams.centerAxisColor,
                start = Offset(size.width / 2f, 0f),
                end = Offset(size.width / 2f, size.height),
                strokeWidth = GridParams.axisLineWidth.toPx()
            )
        }

        // This flag draws a solid horizontal line across the full width at half the height.
        if (flagState.value and GridFlags.FLAG_GRID_CENTER_VERTICAL != 0) {
            drawLine(
                color = GridParams.centerAxisColor,
                start = Offset(0f, size.height / 2f),
                end = Offset(size.width, size.height / 2f),
                strokeWidth = GridParams.axisLineWidth.toPx()
            )
        }
    }
}
