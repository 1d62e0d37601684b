/*
 * Two composables make up the editor's control area: ToMarkEditorTabs lets the user pick an
 * EditorControlMode, and ToMarkEditorControl shows the panel for that mode. They hold no shared
 * state of their own. The caller keeps the current mode, passes it to both, and updates it from
 * the tabs' onSelect, so the highlighted tab and the visible panel stay in step. uiState goes to
 * the templates, watermark and settings panels, while the adding panel receives only click
 * callbacks.
 */
package com.garlero.watermark.ui.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.text.StageLabel
import com.garlero.watermark.ui.editor.adding.ToMarkEditorAdding
import com.garlero.watermark.ui.editor.settings.ToMarkEditorSettings
import com.garlero.watermark.ui.editor.templates.ToMarkEditorTemplates
import com.garlero.watermark.ui.editor.watermark.ToMarkWatermarkSettings
import com.garlero.watermark.ui.main.templates.ToMarkTemplate
import com.garlero.watermark.ui.theme.TomarkTheme
import com.ixnerex.commonandroid.ui.components.EditorModeButton
import com.ixnerex.localize.R

/**
 * Shows one panel chosen by editorControlMode, each filling the centered Box. getStage is used
 * only by the templates panel, which builds a Stage for a ToMarkTemplate. Every click callback
 * defaults to a no-op, so a caller that omits one gets a button that does nothing.
 */
@Composable
fun ToMarkEditorControl(
    modifier: Modifier = Modifier,
    uiState: ToMarkEditorVM.UIState,
    getStage: (ToMarkTemplate) -> Stage,
    editorControlMode: EditorControlMode,
    onTextClicked: (StageLabel?) -> Unit = {},
    onStickerClicked: () -> Unit = {},
    onLogoClicked: () -> Unit = {},
    onWatermarkClicked: () -> Unit = {},
    onShapeClicked: () -> Unit = {},
    onFrameClicked: () -> Unit = {},
    onCollageClicked: () -> Unit = {},
    onWidgetClicked: () -> Unit = {},
    onBrushClicked: () -> Unit = {},
    onMediaClicked: () -> Unit = {},
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        when (editorControlMode) {
            EditorControlMode.TEMPLATES -> {
                ToMarkEditorTemplates(Modifier.fillMaxSize(), getStage, uiState)
            }

            EditorControlMode.WATERMARK -> {
                ToMarkWatermarkSettings(Modifier.fillMaxSize(), uiState)
            }

            EditorControlMode.SETTINGS -> {
                ToMarkEditorSettings(Modifier.fillMaxSize(), uiState)
            }

            EditorControlMode.ADDING -> {
                // The adding panel receives the callbacks but not uiState. onTextClicked takes a
                // nullable StageLabel, and the caller decides what a null label means.
                ToMarkEditorAdding(
                    modifier = Modifier.fillMaxSize(),
                    onTextClicked = onTextClicked,
                    onShapeClicked = onShapeClicked,
                    onFrameClicked = onFrameClicked,
                    onCollageClicked = onCollageClicked,
                    onWidgetClicked = onWidgetClicked,
                    onBrushClicked = onBrushClicked,
                    onMediaClicked = onMediaClicked,
                    onStickerClicked = onStickerClicked,
                    onLogoClicked = onLogoClicked,
                    onWatermarkClicked = onWatermarkClicked
                )
            }
        }
    }
}

/**
 * Lays out four mode buttons in a fixed order: templates, watermark, settings, then adding. Each
 * button is marked selected by comparing its own mode with editorControlMode. Tapping a button
 * only reports the mode through onSelect, so the highlight changes only after the caller stores
 * the new mode and recomposes.
 */
@Composable
fun ToMarkEditorTabs(
    modifier: Modifier = Modifier,
    onSelect: (EditorControlMode) -> Unit,
    editorControlMode: EditorControlMode,
) {
    // clip and background both use the same 16dp rounded shape, so the surface fill and the button
    // content share one rounded outline.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(
                MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp)
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Titles come from the com.ixnerex.localize string resources, and icons come from
        // com.garlero.resources. That is why the drawable R is written out in full.
        EditorModeButton(
            title = stringResource(R.string.tab_templates),
            iconResId = com.garlero.resources.R.drawable.ic_templates_1,
            selected = editorControlMode == EditorControlMode.TEMPLATES,
            onClick = { onSelect(EditorControlMode.TEMPLATES) },
        )

        EditorModeButton(
            title = stringResource(R.string.tool_mode_watermark),
            iconResId = com.garlero.resources.R.drawable.ic_watermark_c,
            selected = editorControlMode == EditorControlMode.WATERMARK,
            onClick = { onSelect(EditorControlMode.WATERMARK) },
        )

        EditorModeButton(
            title = stringResource(R.string.settings),
            iconResId = com.garlero.resources.R.drawable.ic_settings_1,
            selected = editorControlMode == EditorControlMode.SETTINGS,
            onClick = { onSelect(EditorControlMode.SETTINGS) },
        )

        EditorModeButton(
            title = stringResource(R.string.tool_mode_adding),
            iconResId = com.garlero.resources.R.drawable.ic_add_1,
            selected = editorControlMode == EditorControlMode.ADDING,
            onClick = { onSelect(EditorControlMode.ADDING) },
        )
    }
}

@Composable
@Preview
private fun EditorControls() {
    TomarkTheme {

    }
}
