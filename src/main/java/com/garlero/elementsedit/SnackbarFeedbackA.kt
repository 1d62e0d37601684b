/*
 * Shows a snackbar whose text is messageOK or messageNotOK by the success flag; invoke suspends
 * until the snackbar closes.
 */
package com.garlero.elementsedit

import androidx.compose.material3.SnackbarHostState

internal class SnackbarFeedbackA(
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
