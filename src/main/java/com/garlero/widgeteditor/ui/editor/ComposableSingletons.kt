/*
 * Holds two reusable composable lambdas. Each one renders a Material 3 Icon from the shared
 * resource module with a fixed content description.
 */
package com.garlero.widgeteditor.ui.editor

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.garlero.resources.R

// Stateless toolbar icons of the widget editor screen, held as singletons.
internal object `ComposableSingletons$WidgetEditorScreenKt` {
    /**
     * Only the painter and description are set, so tint and size come from Icon's defaults.
     */
    val `lambda$-1823720061`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "Close"
        )
    }
    /**
     * The content description is the text that accessibility services announce for this icon.
     */
    val `lambda$1671113068`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_check),
            contentDescription = "Done"
        )
    }
}
