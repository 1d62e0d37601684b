/*
 * Keeps one shared no-argument composable that shows EmptyScreen at full size with a long repeated
 * text, and returns that same stored lambda from its accessor.
 */
package com.garlero.rolly.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsEmptyScreen {
  private var lambda1076115890: @Composable () -> Unit = {
    EmptyScreen(
        Modifier.fillMaxSize(),
        text = "Long long long Long long long Long long long Long long long "
    )
  }


  fun lambda1076115890(): @Composable () -> Unit {
    return lambda1076115890
  }
}
