/*
 * Renders content with system font scaling turned off while keeping the surrounding screen
 * density.
 */
package com.ixnerex.commonandroid.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

@Composable
fun UnscaledFontContainer(
    content: @Composable () -> Unit,
) {
    // A fontScale of 1 makes sp equal dp, and density is copied from the enclosing LocalDensity.
    CompositionLocalProvider(
        LocalDensity provides Density(
            density = LocalDensity.current.density,
            fontScale = 1f
        ),
        content = content
    )
}
