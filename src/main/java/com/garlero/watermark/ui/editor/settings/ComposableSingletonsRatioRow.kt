/*
 * Keeps two shared composable lambdas that draw RatioRow at the 3:4 ratio, once on its own and
 * once on a Surface in the theme background colour.
 */
package com.garlero.watermark.ui.editor.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixnerex.commonandroid.ui.components.ratio.EditorRatio

object `ComposableSingletons$RatioRowKt` {
    internal val `lambda$-1930148700`: @Composable () -> Unit = {
        RatioRow(Modifier, EditorRatio.RATIO_3_4)
    }

    /**
     * Uses the field above as its content, so that declaration must stay first: object properties
     * are set in declaration order.
     */
    internal val `lambda$1446130377`: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colorScheme.background,
            content = `lambda$-1930148700`,
        )
    }
}
