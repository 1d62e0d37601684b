/*
 * Keeps one shared composable lambda that draws ToMarkEditorSettings filling all available space,
 * fed with the emptyUiState value.
 */
package com.garlero.watermark.ui.editor.settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garlero.watermark.ui.editor.emptyUiState

object `ComposableSingletons$ToMarkEditorSettingsKt` {
    internal val `lambda$-371906663`: @Composable () -> Unit = {
        ToMarkEditorSettings(
            Modifier.fillMaxSize(),
            emptyUiState,
        )
    }
}
