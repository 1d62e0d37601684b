/*
 * Draws the content in a Box and lays two full-width gradient strips over its top and bottom
 * edges, so content there fades into the theme background color; each strip's height is its own
 * parameter.
 */
package com.ixnerex.commonandroid.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun BoxWithVerticalShadow(
    modifier: Modifier = Modifier,
    topShadow: Dp = 16.dp,
    bottomShadow: Dp = 16.dp,
    content: @Composable (BoxScope.() -> Unit),
) {
    // TopStart only places children that set no alignment of their own; both strips override it
    // with align.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Content is emitted first because Box draws later children on top; placed after the
        // strips, it would cover the fade.
        content()
        // The top strip covers the top topShadow (16 dp by default), opaque background at the
        // edge, fully transparent at its lower end.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(topShadow)
                .align(Alignment.TopCenter)
                .background(
                    brush = Brush.verticalGradient(
                        colorStops = arrayOf(
                            0f to MaterialTheme.colorScheme.background,
                            1f to Color.Transparent
                        )
                    )
                )
        )
        // Reversed stops make the bottom strip turn opaque toward the box's bottom edge.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(bottomShadow)
                .align(Alignment.BottomCenter)
                .background(
                    brush = Brush.verticalGradient(
                        colorStops = arrayOf(
                            0f to Color.Transparent,
                            1f to MaterialTheme.colorScheme.background
                        )
                    )
                )
        )
    }
}
