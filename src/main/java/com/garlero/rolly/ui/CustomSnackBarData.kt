package com.garlero.rolly.ui

import androidx.compose.material3.SnackbarData

/**
 * Snackbar data carrying custom visuals; dismiss and action are no-ops.
 */
internal class CustomSnackBarData(
  override val visuals: CustomSnackbarVisuals,
) : SnackbarData {
  /**
   * Neither call changes any state, so repeated calls have no effect.
   */
  override fun dismiss() {

  }

  override fun performAction() {

  }
}
