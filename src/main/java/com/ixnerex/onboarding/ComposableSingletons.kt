/*
 * Holds a reusable RowScope composable lambda that shows the text "Done".
 */
package com.ixnerex.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val doneButtonLabel: @Composable (RowScope.() -> Unit) = {
    Text("Done")
}
