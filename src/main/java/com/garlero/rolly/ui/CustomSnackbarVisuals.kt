package com.garlero.rolly.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

/**
 * Snackbar visuals with a title shown above the message.
 */
class CustomSnackbarVisuals(
    override val message: String,
    val title: String = "",
    override val duration: SnackbarDuration = SnackbarDuration.Short,
    override val actionLabel: String? = null,
    override val withDismissAction: Boolean = false,
) : SnackbarVisuals
