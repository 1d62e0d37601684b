/*
 * Provides two shared composables, each placing a 48 dp high ReelyPlayControls inside a Surface.
 * One starts playing at progress 0. The other starts paused at progress 0.4 and passes an extra
 * false argument. Both start current as null.
 */
package com.ixnerex.commonandroid.ui.editor

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$PlayControlsKt` {
  /**
   * The content lambda is read only when this runs, so it is set up by then even though it is
   * declared further down the object.
   */
  internal val `lambda$-953328091`: @Composable () -> Unit = {
      Surface(
        content = `lambda$-2097997248`
      )
  }

  internal val `lambda$-1262373239`: @Composable () -> Unit = {
      Surface(
        content = `lambda$1128709540`
      )
  }

  internal val `lambda$1128709540`: @Composable () -> Unit = {
      val heightModifier = Modifier.height(48.dp)
      val isPlaying = remember { mutableStateOf(true) }
      val progress = remember { mutableStateOf(0f) }
      val current = remember { mutableStateOf(null) }
      ReelyPlayControls(
        heightModifier,
        isPlaying,
        progress,
        current
      )
  }

  internal val `lambda$-2097997248`: @Composable () -> Unit = {
      val heightModifier = Modifier.height(48.dp)
      val isPlaying = remember { mutableStateOf(false) }
      val progress = remember { mutableStateOf(0.4f) }
      val current = remember { mutableStateOf(null) }
      ReelyPlayControls(
        heightModifier,
        isPlaying,
        progress,
        current,
        false
      )
  }
}
