/*
 * Keeps one shared composable lambda that draws any SnackbarData with SnackBarContent.
 */
package com.garlero.rolly.ui

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

internal object ComposableSingletonsCustomSnackbar {
  private var lambda47770521: @Composable (SnackbarData) -> Unit = { data: SnackbarData ->
    SnackBarContent(data)
  }


  /**
   * Returns the stored lambda itself rather than building a new one.
   */
  fun lambda47770521(): @Composable (SnackbarData) -> Unit {
    return lambda47770521
  }
}
