/*
 * Shows the given message in a short snackbar.
 */
package com.garlero.choosemedia.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

internal suspend fun showMaxAddedSnackbar(
    state: SnackbarHostState,
    maxAddedStr: String
) {
    // Suspends until the snackbar is dismissed, and its result is ignored.
    state.showSnackbar(
        maxAddedStr, duration = SnackbarDuration.Short
    )
}
