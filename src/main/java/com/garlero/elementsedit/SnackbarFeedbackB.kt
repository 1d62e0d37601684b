/*
 * Chooses messageOK when success is true, otherwise messageNotOK, and shows it as a snackbar,
 * suspending until it closes.
 */
package com.garlero.elementsedit

import androidx.compose.material3.SnackbarHostState

internal class SnackbarFeedbackB(
    private val snackbarHostState: SnackbarHostState,
    private val messageOK: String,
    private val messageNotOK: String,
) {
    suspend operator fun invoke(success: Boolean) {
        snackbarHostState.showSnackbar(
            message = if (success) messageOK else messageNotOK
        )
    }
}
