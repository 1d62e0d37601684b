/*
 * Keeps one shared composable lambda with an AnimatedContentScope receiver, so it can run only
 * inside animated content, where it draws the current target string as text.
 */
package com.garlero.rolly.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

internal object ComposableSingletonsRollyLoadingScreen {
  /**
   * Full width with centered alignment keeps each label centered, and onPrimaryContainer is the
   * Material color for text on a primaryContainer surface.
   */
  private var lambda1241575497: @Composable AnimatedContentScope.(String) -> Unit = { targetText: String ->
    Text(
        text = targetText,
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.onPrimaryContainer,
        textAlign = TextAlign.Center
    )
  }


  fun lambda1241575497(): @Composable AnimatedContentScope.(String) -> Unit {
    return lambda1241575497
  }
}
