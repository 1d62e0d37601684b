package com.garlero.watermark.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * One shared lambda instance that passes the progress Int straight to the animation.
 */
internal object ComposableSingletonsTomarkProgressScreenKt {
  // Loading screen content that renders the progress animation for the given progress value.
  internal val `lambda$367539545`: @Composable ColumnScope.(Int) -> Unit = { progress ->
    TomarkProgressAnimation(progress)
  }
}
