/*
 * Removes the stage's element event listener when the Compose effect is disposed.
 */
package com.garlero.watermark.ui.editor

import androidx.compose.runtime.DisposableEffectResult

class StageListenerDisposer(private val uiState: ToMarkEditorVM.UIState) :
    DisposableEffectResult {
    override fun dispose() {
        uiState.stage.setElementEventListener(null)
    }
}
