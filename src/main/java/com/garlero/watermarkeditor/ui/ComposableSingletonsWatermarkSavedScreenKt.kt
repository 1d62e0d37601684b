/*
 * Holds one composable lambda, created once and reused, that draws CheckerboardBackground over all
 * available space with an 8 dp argument.
 */
package com.garlero.watermarkeditor.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garlero.watermarkeditor.ui.editor.CheckerboardBackground

object `ComposableSingletons$WatermarkSavedScreenKt` {
  internal val `lambda$-1410821930`: @Composable () -> Unit = {
    CheckerboardBackground(Modifier.fillMaxSize(), 8.dp)
  }
}
