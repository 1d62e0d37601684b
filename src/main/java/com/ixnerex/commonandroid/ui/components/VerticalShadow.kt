/*
 * Overlays fading bands on the top and bottom edges of any content, so content under those edges
 * blends into the theme's background color. Each band is a 16dp full-width Spacer aligned to its
 * edge, and either band can be turned off with its flag.
 */
package com.ixnerex.commonandroid.ui.components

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
import androidx.compose.ui.unit.dp

@Composable
fun VerticalShadow(
    modifier: Modifier = Modifier,
    top: Boolean = true,
    bottom: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = modifier
    ) {
        // Content is emitted first because Box draws its children in order, so the bands that
        // follow paint over it.
        content()
        if (bottom) {
            // This gradient reaches the solid background color at half its height, so the lower
            // 8dp of the 16dp band is solid and only the upper 8dp fades.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .align(Alignment.BottomCenter)
                    .background(
                        Brush.verticalGradient(
                            0f to Color.Transparent,
                            0.5f to MaterialTheme.colorScheme.background
                        )
                    )
            )
        }
        if (top) {
            // Unlike the bottom band, this one fades across its full 16dp, from solid background
            // at the edge to transparent.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .align(Alignment.TopCenter)
                    .background(
                        Brush.verticalGradient(
                            0f to MaterialTheme.colorScheme.background,
                            1f to Color.Transparent
                        )
                    )
            )
        }
    }
}
