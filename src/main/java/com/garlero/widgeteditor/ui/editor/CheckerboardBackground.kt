/*
 * Fills the area given by the modifier with a two-tone grid of squares. The square size is given
 * in dp and converted to pixels from the current density. The grid dimensions are computed inside
 * drawWithCache, so they are recalculated only when the size changes, and every square is painted
 * behind the content.
 */
package com.garlero.widgeteditor.ui.editor

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A neutral checkerboard.
 *
 * The whole grid is drawn in a single `drawWithCache` draw instead of one composable per square.
 */
@Composable
fun CheckerboardBackground(modifier: Modifier = Modifier, squareSize: Dp = 16.dp) {
    val squarePx = with(LocalDensity.current) { squareSize.toPx() }
    val light = Color(0xFF696D7A)
    val dark = Color(0xFF707381)
    Spacer(
        modifier
            .drawWithCache {
                // The +1 adds a column for a partial square at the right edge. For example, width
                // 100px with 32px squares gives 3 + 1 = 4 columns, and the last one overhangs the
                // edge.
                val cols = (size.width / squarePx).toInt() + 1
                val rows = (size.height / squarePx).toInt() + 1
                val cell = Size(squarePx, squarePx)
                onDrawBehind {
                    for (row in 0 until rows) {
                        for (col in 0 until cols) {
                            // Row plus column parity alternates the colours both ways: (0,0) is
                            // light, while (0,1) and (1,0) are dark.
                            drawRect(
                                color = if ((row + col) % 2 == 0) light else dark,
                                topLeft = Offset(col * squarePx, row * squarePx),
                                size = cell,
                            )
                        }
                    }
                }
            }
    )
}
