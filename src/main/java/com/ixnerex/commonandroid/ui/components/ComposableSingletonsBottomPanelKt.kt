/*
 * Holds composable lambdas as object properties, so each one is created once and the same instance
 * is reused wherever a bottom panel needs fixed content. The sample panel plugs the empty body and
 * the text row from here into BottomPanel, with a dismiss callback that does nothing.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.ixnerex.commonandroid.R

internal object `ComposableSingletons$BottomPanelKt` {

    /**
     * Empty body, so the sample panel shows only its button row.
     */
    internal val `lambda$1451993797`: @Composable ColumnScope.() -> Unit = {}

    internal val `lambda$1061939916`: @Composable RowScope.() -> Unit = {
        Text(text = "ewgds")
    }

    // Sample panel with an empty body and a single text button row.
    internal val `lambda$1040426541`: @Composable () -> Unit = {
        BottomPanel(
            onDismiss = {},
            content = `lambda$1451993797`,
            buttons = `lambda$1061939916`
        )
    }

    /**
     * Down-arrow icon tinted with the theme's onSurface color, so it follows the active color
     * scheme.
     */
    internal val `lambda$_701400971`: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_down_arrow),
            contentDescription = "ic_down_arrow",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
