/*
 * Bundles one snackbar's text, optional action and duration; defaults give empty text, no action
 * and Short duration.
 */
package com.garlero.rolly.ui

import androidx.compose.material3.SnackbarDuration

data class SnackbarData(
    val title: String = "",
    val message: String = "",
    val actionLabel: String? = null,
    val onAction: (() -> Unit)? = null,
    val duration: SnackbarDuration = SnackbarDuration.Short
)
