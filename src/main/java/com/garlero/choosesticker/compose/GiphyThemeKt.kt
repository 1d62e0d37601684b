/*
 * Provides GiphyAttributes to composables and falls back to the default attributes when no
 * provider sets them.
 */
package com.garlero.choosesticker.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalGiphyAttributes: ProvidableCompositionLocal<GiphyAttributes> = staticCompositionLocalOf { GiphyAttributes() }
