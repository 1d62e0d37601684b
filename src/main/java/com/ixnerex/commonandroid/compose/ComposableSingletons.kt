/*
 * Keeps one reusable composable lambda in an object, used as the label content inside a row-scoped
 * button.
 */
package com.ixnerex.commonandroid.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object `ComposableSingletons$IterpolatoGraphKt` {

    // Content of the "get clip path" button
    internal val `lambda$-2126664744`: @Composable RowScope.() -> Unit = {
        Text(text = "get clip path")
    }
}
