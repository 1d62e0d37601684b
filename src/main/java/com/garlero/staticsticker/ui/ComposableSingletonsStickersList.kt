/*
 * Supplies a reusable composable with a column scope receiver that draws nothing.
 */
package com.garlero.staticsticker.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object ComposableSingletonsStickersList {
    // Empty bottom panel content
    val `lambda-1`: @Composable ColumnScope.() -> Unit = @Composable {}

}
