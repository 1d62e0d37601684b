/*
 * Draws a 64dp circular record button that, when tapped, counts down countSeconds seconds and then
 * calls onClick. The click handler launches a coroutine in the composition's scope, which writes
 * each remaining second into txt. The shared startedCount flag blocks repeat taps, hides the
 * filled inner circle and shows the countdown text while it is true. The outer ring is drawn in
 * every state.
 */
package com.ixnerex.commonandroid.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun RecordButton(
    innerColor: Color = MaterialTheme.colorScheme.primary,
    outCircleColor: Color = MaterialTheme.colorScheme.onSurface,
    countSeconds: Int = 3,
    onClick: () -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    var txt by remember { mutableStateOf("") }
    val startedCount = remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .size(64.dp)
            .clickable {
                // Taps during a running countdown are ignored, so each countdown ends in exactly
                // one onClick call.
                if (startedCount.value) return@clickable
                startedCount.value = true
                scope.launch {
                    repeat(countSeconds) {
                        // With countSeconds = 3 the text shows 3, 2, 1, each for one second; with
                        // zero or a negative count, repeat does nothing and onClick runs at once.
                        txt = (countSeconds - it).toString()
                        delay(1000)
                    }
                    onClick()
                    // Clearing the flag after onClick lets the button accept a new tap and brings
                    // the inner circle back.
                    startedCount.value = false
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        Spacer(
            modifier = Modifier
                .size(64.dp)
                .drawWithCache {
                    val circleCenter = Offset(size.width / 2, size.height / 2)
                    val padding = 3.dp
                    // Radii are fractions of half the shorter side: at 64dp that gives an inner
                    // radius of 17.6dp and an outer radius of 30.4dp.
                    val innerCircleRadius = size.minDimension / 2 * 0.55f
                    val outCircleRadius = size.minDimension / 2 * 0.95f
                    // The flag is read inside the cache block, so a change to it rebuilds the
                    // cache and redraws the circles.
                    val showInnerCircle = !startedCount.value
                    onDrawWithContent {
                        if (showInnerCircle) {
                            drawCircle(
                                color = innerColor,
                                radius = innerCircleRadius,
                                center = circleCenter,
                            )
                        }
                        drawCircle(
                            color = outCircleColor,
                            radius = outCircleRadius,
                            center = circleCenter,
                            style = Stroke(width = padding.toPx())
                        )
                    }
                }
        )
        if (startedCount.value) {
            Text(
                txt,
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.headlineSmall
            )
        }
    }
}

@Composable
@PreviewPixel
fun RecordButtonPreview() {
    // Uses the defaults: a three-second countdown and a click that does nothing.
    RecordButton()
}
