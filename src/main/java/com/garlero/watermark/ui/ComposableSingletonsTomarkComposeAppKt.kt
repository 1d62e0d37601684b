package com.garlero.watermark.ui

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

/**
 * One lambda instance held in an object, so every snackbar reuses it.
 */
internal object ComposableSingletonsTomarkComposeAppKt {
  // Snackbar content shown for every snackbar message of the app host.
  internal val `lambda$312415554`: @Composable (SnackbarData) -> Unit = { data ->
    Snackbar(data)
  }
}
