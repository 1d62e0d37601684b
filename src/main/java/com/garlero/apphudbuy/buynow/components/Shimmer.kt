/*
 * Pulses a placeholder background. An infinite transition animates alpha between 0.5 and 1.0, and
 * the modifier repaints the given color with that alpha.
 */
package com.garlero.apphudbuy.buynow.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateFloat
import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun Modifier.shimmer(color: Color = MaterialTheme.colorScheme.surface): Modifier {
    // Simple pulsing placeholder (no image loading).
    val transition = rememberInfiniteTransition(label = "pulse")
    // The 700 ms linear tween reverses each cycle, so alpha rises from 0.5 to 1.0 and falls back
    // over 1400 ms. Reading .value makes the caller recompose on every frame.
    val alpha: Float = transition.animateFloat(
        initialValue = 0.5f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 700, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulseAlpha"
    ).value
    // copy replaces the color's alpha rather than scaling it, so a color that is already
    // translucent still pulses between 0.5 and 1.0.
    return background(color.copy(alpha = alpha))
}
