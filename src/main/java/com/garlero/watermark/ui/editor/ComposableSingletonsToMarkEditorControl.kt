/*
 * Holds one composable lambda that stacks the editor control above its tab row in a 220 dp column,
 * using emptyUiState, a new Stage and the SETTINGS mode.
 */
package com.garlero.watermark.ui.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garlero.engine.scene.Stage

@Suppress("FunctionName")
internal object ComposableSingletonsToMarkEditorControl {
    val `lambda$143082329`: @Composable () -> Unit = @Composable {
        // The mode is a plain remembered value, and onSelect below ignores taps, so selecting a
        // tab never changes it.
        val tab = remember { EditorControlMode.SETTINGS }
        Column(
            modifier = Modifier.fillMaxWidth().height(220.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With weight(1f), the control takes whatever height the tab row leaves of the 220 dp.
            ToMarkEditorControl(
                modifier = Modifier.fillMaxWidth().weight(1f),
                uiState = emptyUiState,
                getStage = { Stage() },
                editorControlMode = tab,
            )
            ToMarkEditorTabs(
                editorControlMode = tab,
                onSelect = { },
            )
        }
    }
}
