/*
 * Shows a snackbar through the given host, picking the success or failure message from the flag
 * passed to invoke.
 */
package com.garlero.elementsedit

import androidx.compose.material3.SnackbarHostState

internal class CopiedSnackbarFeedback(
    private val snackbarHostState: SnackbarHostState,
    private val messageCopiedOK: String,
    private val messageCopiedNotOK: String,
) {
    suspend operator fun invoke(success: Boolean) {
        snackbarHostState.showSnackbar(
            message = if (success) messageCopiedOK else messageCopiedNotOK
        )
    }
}
