/*
 * Keeps one shared composable BoxScope lambda that draws nothing, so callers can reuse a single
 * instance.
 */
package com.ixnerex.commonandroid.ui.components.video

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$TrimSliderKt` {
  // Empty Box content.
  internal val `lambda$1203702211`: @Composable BoxScope.() -> Unit = {
  }
}
