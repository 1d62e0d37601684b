package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

/**
 * A customizable pager indicator composable to show the current page in a horizontal pager.
 *
 * @param modifier Modifier to be applied to the indicator layout.
 * @param numPages The total number of pages in the pager.
 * @param currentPage The index of the currently selected page.
 * @param currentPageOffsetFraction The offset of the current page from the center, as a fraction
 * of the page width. Used for smooth transitions during scrolling.
 * @param indicatorSize The diameter of the indicator dots.
 * @param indicatorSpacing The space between the indicator dots.
 * @param indicatorColor The color of the unselected indicator dots.
 * @param selectedIndicatorColor The color of the selected indicator dot.
 */
@Composable
fun PagerIndicator(
    modifier: Modifier = Modifier,
    numPages: Int,
    currentPage: Int,
    currentPageOffsetFraction: Float = 0f, // e.g., pagerState.currentPageOffsetFraction
    indicatorSize: Dp = 6.dp,
    indicatorSpacing: Dp = 4.dp,
    indicatorColor: Color = Color.Gray.copy(alpha = 0.5f),
    selectedIndicatorColor: Color = MaterialTheme.colorScheme.primary
) {
    // With no pages nothing is drawn. This also keeps lastIndex at 0 or more, which the coerceIn
    // calls below rely on.
    if (numPages <= 0) return

    val density = LocalDensity.current
    val indicatorSizePx = with(density) { indicatorSize.toPx() }
    val indicatorSpacingPx = with(density) { indicatorSpacing.toPx() }

    val lastIndex = numPages - 1
    val selectedIndex = currentPage.coerceIn(0, lastIndex)

    // Neighbouring page the selection is moving towards, depending on the scroll direction
    val targetIndex = when {
        // The target is clamped so that scrolling past the first or last page keeps the selected
        // dot in place.
        currentPageOffsetFraction > 0f -> (selectedIndex + 1).coerceAtMost(lastIndex)
        currentPageOffsetFraction < 0f -> (selectedIndex - 1).coerceAtLeast(0)
        else -> selectedIndex
    }
    val fraction = abs(currentPageOffsetFraction)

    // At exactly MAX_VISIBLE_DOTS pages, displayStart is clamped to 0 and all dots are shown.
    if (numPages >= MAX_VISIBLE_DOTS) {
        // 1. Calculate the visible window, keeping the selected item roughly in the middle
        val displayStart = (selectedIndex + currentPageOffsetFraction - MAX_VISIBLE_DOTS / 2f).coerceIn(
            0f, (numPages - MAX_VISIBLE_DOTS).coerceAtLeast(0).toFloat()
        )
        val displayEnd = displayStart + MAX_VISIBLE_DOTS - 1

        // 2. Determine range of dots to draw (using floor/ceil of the window position)
        val startDrawIndex = floor(displayStart).toInt().coerceAtLeast(0)
        // The window is floored at the start and ceiled at the end, so a partly visible dot is
        // kept. In the example, dots 4..15 are drawn, giving count 12, one more than
        // MAX_VISIBLE_DOTS.
        val lastIndexInWindow = ceil(displayEnd).toInt().coerceAtMost(lastIndex) - startDrawIndex
        val count = lastIndexInWindow + 1

        // 3. Check if edges are logically active (more items exist beyond visible range)
        val hasMoreEnd = displayEnd < numPages - 1.01f
        val hasMoreStart = displayStart > 0.01f

        // 4. Calculate dot scales, shrinking dots near an active edge
        val scales = FloatArray(count)
        for (i in 0 until count) {
            val itemPhysicalIndex = (startDrawIndex + i).toFloat()
            val distToStart = itemPhysicalIndex - displayStart
            val distToEnd = displayEnd - itemPhysicalIndex

            val startScale = if (hasMoreStart) edgeScale(distToStart) else 1.0f
            val endScale = if (hasMoreEnd) edgeScale(distToEnd) else 1.0f
            // min lets the nearer active edge decide the size. Dots far from both edges keep scale
            // 1.
            scales[i] = min(startScale, endScale)
        }

        // 5. Calculate cumulative widths and scaled centers
        val currentCenters = FloatArray(count)
        var cumulativeWidth = 0f
        for (i in 0 until count) {
            val scaledWidth = scales[i] * indicatorSizePx
            // Centers are packed using the scaled widths, so shrunken dots sit closer together
            // while the gap between dots stays indicatorSpacing.
            currentCenters[i] = cumulativeWidth + scaledWidth / 2f
            cumulativeWidth += scaledWidth + indicatorSpacingPx
        }

        // 6. Interpolate center and radius of the selected dot between current and target dots
        val currentPageIndexInWindow = (selectedIndex - startDrawIndex).coerceIn(0, lastIndexInWindow)
        val targetPageIndexInWindow = (targetIndex - startDrawIndex).coerceIn(0, lastIndexInWindow)

        val finalCurrentCenter = lerp(
            currentCenters[currentPageIndexInWindow],
            currentCenters[targetPageIndexInWindow],
            fraction
        )
        val selectedRadius = lerp(
            scales[currentPageIndexInWindow] * indicatorSizePx / 2f,
            scales[targetPageIndexInWindow] * indicatorSizePx / 2f,
            fraction
        )

        // The loop adds one spacing after the last dot, and this subtracts it.
        val totalWidth = with(density) { (cumulativeWidth - indicatorSpacingPx).toDp() }

        // The 8dp padding applies outside the sized drawing area.
        Canvas(
            modifier = modifier
                .padding(vertical = 8.dp, horizontal = 8.dp)
                .size(width = totalWidth, height = indicatorSize)
        ) {
            for (i in 0 until count) {
                val scale = scales[i]
                // Dots with a scale of about 0 are skipped because they would be invisible.
                if (scale > 0.01f) {
                    drawCircle(
                        color = indicatorColor,
                        radius = scale * indicatorSizePx / 2f,
                        center = Offset(currentCenters[i], center.y)
                    )
                }
            }

            // Draw the selected indicator on top
            drawCircle(
                color = selectedIndicatorColor,
                radius = selectedRadius,
                center = Offset(finalCurrentCenter, center.y)
            )
        }
    } else {
        // All dots fit, no scaling needed.
        val dotRadius = indicatorSizePx / 2f
        val step = indicatorSizePx + indicatorSpacingPx

        // Interpolated X position of the selected dot between current and target dots
        val selectedCenteredX = lerp(
            selectedIndex * step + dotRadius,
            targetIndex * step + dotRadius,
            fraction
        )

        // The width is numPages dots plus lastIndex gaps. With 5 pages and the defaults, that is
        // 5·6 + 4·4 = 46dp.
        val totalIndicatorWidth =
            with(density) { (numPages * indicatorSizePx + lastIndex * indicatorSpacingPx).toDp() }

        Canvas(
            modifier = modifier
                .padding(vertical = 8.dp, horizontal = 8.dp)
                .size(width = totalIndicatorWidth, height = indicatorSize)
        ) {
            for (i in 0 until numPages) {
                drawCircle(
                    color = indicatorColor,
                    radius = dotRadius,
                    center = Offset(i * step + dotRadius, center.y)
                )
            }
            // Draw the selected indicator on top
            drawCircle(
                color = selectedIndicatorColor,
                radius = dotRadius,
                center = Offset(selectedCenteredX, center.y)
            )
        }
    }
}

private const val MAX_VISIBLE_DOTS = 11

/**
 * Returns the scaling factor for an indicator dot located at distance [x] from an edge of the
 * visible window of dots.
 *
 * Dots close to the edge shrink; dots at least two positions inside keep full size, and dots
 * one position or more beyond the edge get a scale of 0 (i.e. no dot).
 */
private fun edgeScale(x: Float): Float {
    return when {
        // Examples: x = -0.5 gives 0.2, x = 0 gives 0.4, x = 1.5 gives 0.85. From x = -1 outward
        // the result is always 0.
        x < 0f -> (0.4f * (x + 1f)).coerceAtLeast(0f)
        x < 1f -> lerp(0.4f, 0.7f, x)
        x < 2f -> lerp(0.7f, 1.0f, x - 1f)
        else -> 1.0f
    }
}

@Composable
@Preview
private fun PagerIndicatorPreview() {
    PagerIndicator(numPages = 5, currentPage = 2)
}

@Composable
@Preview
private fun PagerIndicatorManyPagesStartPreview() {
    // The window is clamped to 0 here, so only the end dots shrink.
    PagerIndicator(numPages = 20, currentPage = 0)
}

@Composable
@Preview
private fun PagerIndicatorManyPagesMiddlePreview() {
    // Both edges are active, so dots shrink on both sides.
    PagerIndicator(numPages = 20, currentPage = 10)
}
