/*
 * Compose preview of the templates screen, fed a freshly constructed Stage and the shared empty UI
 * state, so no view model is needed.
 */
package com.garlero.watermark.ui.editor.templates

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.garlero.engine.scene.Stage
import com.garlero.watermark.ui.editor.emptyUiState

@Composable
@Preview
private fun ToMarkEditorTemplatesPreview() {
    ToMarkEditorTemplates(
        getStage = { Stage() },
        uiState = emptyUiState
    )
}
