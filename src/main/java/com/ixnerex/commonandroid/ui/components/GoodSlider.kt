/*
 * Draws a ruler-style slider: tick marks scroll horizontally under a fixed centre marker, and the
 * value under the marker is reported through onChanged. The value-based GoodSlider turns a min/max
 * range and a cell price into a cell count around the range midpoint and hands off to the
 * cell-based overload. That overload turns scroll deltas into a pixel offset, clamps it and
 * reports offset/20 as cells. The offset is rebuilt from the incoming value on every composition,
 * so the caller must pass the reported value back in for the ticks to move. Tick colours come from
 * LocalGoodSliderColors or the defaults, and GoodSliderTitled stacks a formatted caption under the
 * slider.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Horizontal spacing in pixels between neighbouring ticks, so one cell equals 20 px of scroll.
 */
private const val cellDistance = 20f
private const val cellHeightFraction = 0.3f
private const val cellBottomPaddingFraction = 0.1f
/**
 * Every tenth tick, counted from the zero tick, is drawn as a taller, fully opaque group divider.
 */
private const val groupSize = 10
private const val groupDividerHeightFraction = 0.5f

private fun DrawScope.drawTick(
    color: Color = Color.White,
    tickNumber: Int,
    centerX: Float,
    directionLeft: Boolean = true,
    groupDivider: Boolean = false,
) {
    val offset = tickNumber * cellDistance
    // The tick sits tickNumber cells left or right of the zero tick at centerX, e.g. tick 3 to the
    // left is 60 px left of it.
    val lineStart = centerX + if (directionLeft) -offset else offset
    val distanceToLeft = lineStart
    val distanceToRight = size.width - lineStart
    val transparentAreaWidth = 200f

    // Ticks fade out near both edges; the right edge takes precedence
    val fadeFactor = when {
        // Within 200 px of an edge the alpha falls off linearly, e.g. a tick 50 px from the right
        // edge gets 0.25.
        distanceToRight in 0f..transparentAreaWidth -> distanceToRight / transparentAreaWidth
        distanceToLeft in 0f..transparentAreaWidth -> distanceToLeft / transparentAreaWidth
        else -> 1f
    }

    // Ticks outside the canvas get zero alpha, and ordinary ticks are further dimmed to 30 % while
    // group dividers keep full strength.
    val alpha = (if (lineStart in 0f..size.width) fadeFactor else 0f) * (if (!groupDivider) 0.3f else 1f)
    val lineColor = color.copy(alpha = alpha)

    // Ordinary ticks run from 90 % to 60 % of the height (10 % bottom padding, 30 % tall), while
    // dividers run from the bottom edge up to half the height.
    drawLine(
        color = lineColor,
        start = Offset(centerX + if (directionLeft) -offset else offset, size.height - (if (!groupDivider) cellBottomPaddingFraction * size.height else 0f)),
        end = Offset(centerX + if (directionLeft) -offset else offset, size.height * if (groupDivider) groupDividerHeightFraction else (1f - cellHeightFraction - cellBottomPaddingFraction)),
        strokeWidth = 5f,
        cap = StrokeCap.Round
    )
}

@Composable
fun GoodSlider(
    modifier: Modifier = Modifier,
    minValue: Float,
    maxValue: Float,
    cellPrice: Float,
    currentValue: Float,
    onChanged: (Float) -> Unit = {},
) {
    // Cells are counted from the range midpoint, so maxPoints is how many cells fit on each side;
    // e.g. 0..10 with cellPrice 0.5 gives center 5 and 10 points, and currentValue 7 becomes 4
    // cells.
    val center = (maxValue + minValue) / 2f
    val maxPoints = ((maxValue - minValue) / 2f / cellPrice).toInt()
    GoodSlider(
        modifier = modifier,
        maxPoints = maxPoints,
        cellsValue = (currentValue - center) / cellPrice,
        onChanged = remember(onChanged, cellPrice, center) {
            { relativeStep ->
                onChanged(relativeStep * cellPrice + center)
            }
        }
    )
}

@Composable
fun GoodSlider(
    modifier: Modifier = Modifier,
    maxPoints: Int = -1,
    cellsValue: Float,
    onChanged: (Float) -> Unit = {},
) {
    val colors = localGoodSliderColors()
    // Pixel limit on each side of zero, or -1f (unbounded) when maxPoints is not positive.
    val extraSteps = remember(maxPoints) { if (maxPoints > 0) maxPoints * cellDistance else -1f }
    // Pixel shift of the zero tick from the view centre, so a positive offset means the marker
    // shows a negative cell value.
    var offset = -cellsValue * cellDistance

    val state = rememberScrollableState { delta ->
        offset += delta

        // Returning less than delta leaves the overshoot unconsumed; e.g. maxPoints 10 gives a 200
        // px limit, so from 190 a delta of 30 reaches 220, is clamped to 200, reports -10 cells
        // and consumes only 10.
        var consumed = delta

        if (extraSteps > 0) {
            if (offset > extraSteps) {
                val overshoot = offset - extraSteps
                offset = extraSteps
                onChanged(-offset / 20)
                consumed -= overshoot
            } else if (offset < -extraSteps) {
                val overshoot = offset + extraSteps
                offset = -extraSteps
                onChanged(-offset / 20)
                consumed -= overshoot
            } else {
                onChanged(-offset / 20)
            }
        } else {
            onChanged(-offset / 20)
        }

        consumed
    }

    val mainColor = MaterialTheme.colorScheme.primary
    val textColor = MaterialTheme.colorScheme.onBackground

    Spacer(
        modifier = modifier
            .fillMaxWidth(1f)
            .requiredHeight(30.dp)
            .scrollable(state, Orientation.Horizontal)
            .drawWithCache {
                // x of the zero tick on the canvas.
                val center = size.width / 2 + offset
                // Number of ticks that fit between the left edge and the zero tick, capped at
                // maxPoints on bounded sliders.
                val maxVisibleTicks = (center / 20).toInt()
                    .let {
                        if (maxPoints > 0) it.coerceAtMost(maxPoints)
                        else it
                    }
                val minVisibleTicks = (size.width - center / 20).toInt()
                    .let {
                        if (maxPoints > 0) it.coerceAtMost(maxPoints)
                        else it
                    }

                // When the zero tick lies past the right edge, the first ticks to its left are
                // off-screen too and are skipped; minInitialTicks does the same for a zero tick
                // past the left edge.
                val maxInitialTicks = ((center - size.width) / 20).coerceAtLeast(0f).toInt()
                val minInitialTicks = ((0f - center) / 20).coerceAtLeast(0f).toInt()

                onDrawBehind {
                    // Ticks left of zero are drawn first, then ticks right of it; tick 0 is drawn
                    // by both loops.
                    for (i in maxInitialTicks..maxVisibleTicks)
                        drawTick(colors.tickColor, i, center, groupDivider = i % groupSize == 0)
                    for (i in minInitialTicks..minVisibleTicks)
                        drawTick(colors.tickColor, i, center, directionLeft = false, groupDivider = i % groupSize == 0)

                    // The fixed centre marker is drawn last so it sits above the ticks, running
                    // from the bottom up to 15 % of the height.
                    drawLine(
                        colors.mainColor,
                        Offset(size.width / 2, size.height),
                        Offset(size.width / 2, size.height * 0.15f),
                        8f,
                        cap = StrokeCap.Round
                    )
                }
            }
    )
}

@Composable
fun GoodSliderTitled(
    modifier: Modifier = Modifier,
    minValue: Float,
    maxValue: Float,
    cellPrice: Float,
    currentValue: Float,
    title: String,
    boldTitle: Boolean = true,
    mapValue: (Float) -> String = { "%.1f".format(it) },
    onChanged: (Float) -> Unit = {},
) {
    // The caption is rebuilt only when the value, title or formatter changes; the default
    // formatter shows one decimal place.
    val titleText = remember(currentValue, title, mapValue) { "$title ${mapValue(currentValue)}" }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        GoodSlider(
            minValue = minValue,
            maxValue = maxValue,
            cellPrice = cellPrice,
            currentValue = currentValue,
            onChanged = onChanged,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = titleText,
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = if (boldTitle) FontWeight.Bold else FontWeight.Normal,
            fontSize = 13.sp
        )
    }
}

/**
 * Defaults to null so localGoodSliderColors can tell that no provider set colours and fall back to
 * GoodSliderDefaults.colors().
 */
val LocalGoodSliderColors = compositionLocalOf<GoodSliderColors?> { null }

@Composable
fun localGoodSliderColors() = LocalGoodSliderColors.current ?: GoodSliderDefaults.colors()

@PreviewLightDark
@Composable
fun SlidersPreview() {
    MaterialTheme {
        // One saved value drives all three sliders, so dragging any of them also moves the others
        // on the next composition.
        var current by rememberSaveable { mutableFloatStateOf(5.3f) }
        CompositionLocalProvider {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                GoodSlider(modifier = Modifier.fillMaxWidth(), minValue = 0f, maxValue = 10f, cellPrice = 0.1f, currentValue = current, onChanged = { current = it })
                GoodSlider(modifier = Modifier.fillMaxWidth(), maxPoints = 10, cellsValue = current, onChanged = { current = it })
                GoodSliderTitled(modifier = Modifier.fillMaxWidth(), minValue = 0f, maxValue = 10f, cellPrice = 0.1f, currentValue = current, "Слайдер", onChanged = { current = it })
            }
        }
    }
}
