/*
 * Renders a horizontally scrollable row of four tool buttons for the current watermark, centered
 * with 16 dp spacing. Edit opens the watermark editor on the current logo element and writes the
 * edited element back through an editor event. Replace, horizontal and vertical only send their
 * matching event to uiState.eventSink. Every action goes through eventSink, so this composable
 * holds no state of its own beyond the scroll position and the remembered click handlers.
 */
package com.garlero.watermark.ui.editor.watermark

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garlero.resources.R as DrawableR
import com.ixnerex.localize.R as LocalizationR
import com.garlero.watermark.ui.editor.ToMarkEditorVM
import com.garlero.watermark.ui.editor.ToMarkEditorVM.EditorEvent
import com.garlero.watermarkeditor.rememberWatermarkEditor
import com.ixnerex.commonandroid.utils.stringResource
import com.garlero.elementsedit.components.TomarkToolButton

@Composable
fun ToMarkWatermarkSettings(
    modifier: Modifier = Modifier,
    uiState: ToMarkEditorVM.UIState,
) {
    // Obtained here so the edit click handler can open the editor; it is also a remember key for
    // that handler.
    val watermarkEditor = rememberWatermarkEditor()
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TomarkToolButton(
            title = stringResource(LocalizationR.string.btn_edit),
            iconResId = DrawableR.drawable.ic_edit,
            onClick = remember(uiState, watermarkEditor) {
                {
                    // Passes the current logo element, which is null when waterMark is null, plus
                    // an empty second callback.
                    watermarkEditor.openWatermarkEditor(
                        uiState.waterMark?.logoElement,
                        {},
                        {
                            // Hands the element produced by the editor back to the view model as
                            // the new logo element.
                            uiState.eventSink(EditorEvent.SetWaterMarkLogoElement(it))
                        }
                    )
                }
            }
        )

        TomarkToolButton(
            title = stringResource(LocalizationR.string.btn_replace),
            iconResId = DrawableR.drawable.ic_replace_media,
            onClick = remember(uiState) {
                {
                    uiState.eventSink(EditorEvent.ReplaceWatermark)
                }
            }
        )

        TomarkToolButton(
            title = stringResource(LocalizationR.string.horizontal),
            iconResId = DrawableR.drawable.ic_horizontal,
            onClick = remember(uiState) {
                {
                    uiState.eventSink(EditorEvent.RotateWatermarkHorizontal)
                }
            }
        )

        TomarkToolButton(
            title = stringResource(LocalizationR.string.vertical),
            iconResId = DrawableR.drawable.ic_vertical,
            onClick = remember(uiState) {
                {
                    uiState.eventSink(EditorEvent.RotateWatermarkVertical)
                }
            }
        )
    }
}
