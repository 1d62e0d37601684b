package com.garlero.elementsedit

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.garlero.elementsedit.AdditionalSettingsType.COLOR
import com.garlero.elementsedit.AdditionalSettingsType.NONE
import com.garlero.elementsedit.AdditionalSettingsType.OPACITY
import com.garlero.elementsedit.components.ToolButton
import com.ixnerex.commonandroid.compose.PreviewPixel
import com.ixnerex.localize.R as LR

// Draws the horizontally scrolling toolbar for text and button elements,
// with one tool button per action.
@PreviewPixel
@Composable
fun EditTextButtonPanel(
    onSave: () -> Unit = {},
    onEdit: () -> Unit = {},
    onBrush: () -> Unit = {},
    onDelete: () -> Unit = {},
    onDuplicate: () -> Unit = {},
    onLayerUp: () -> Unit = {},
    onLayerDown: () -> Unit = {},
    onStyle: () -> Unit = {},
    onColor: () -> Unit = {},
    onOpacity: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = NONE,
    hideSave: Boolean = false
) {
    // The scroll position is remembered across recompositions, so the row keeps its offset when
    // callers pass new callbacks or a new selection.
    val state = rememberScrollState()
    Row(
        modifier = Modifier.horizontalScroll(state),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // When hideSave is true the save button is left out of the row rather than disabled, so
        // every later button moves to the start.
        if (!hideSave) {
            ToolButton(
                text = stringResource(LR.string.btn_save),
                iconRes = R.drawable.ic_toolbar_save,
                onClick = onSave,
            )
        }
        ToolButton(
            text = "Brush",
            iconRes = R.drawable.ic_toolbar_edit,
            onClick = onEdit,
        )
        ToolButton(
            text = stringResource(LR.string.btn_edit),
            iconRes = R.drawable.ic_toolbar_edit,
            onClick = onEdit,
        )
        // Color and opacity read the same additionalSettingsType, so at most one of them is shown
        // as selected at a time, and NONE selects neither. The other buttons never show a selected
        // state.
        ToolButton(
            text = stringResource(LR.string.btn_color),
            iconRes = R.drawable.ic_toolbar_color,
            onClick = onColor,
            selected = additionalSettingsType == COLOR
        )
        ToolButton(
            text = stringResource(LR.string.opacity),
            iconRes = R.drawable.ic_toolbar_opacity,
            onClick = onOpacity,
            selected = additionalSettingsType == OPACITY
        )
        ToolButton(
            text = stringResource(LR.string.btn_duplicate),
            iconRes = R.drawable.ic_toolbar_duplicate,
            onClick = onDuplicate,
        )
        // Layer moves are passed straight to the callbacks; the panel itself does not limit them
        // at the top or bottom layer.
        ToolButton(
            text = stringResource(LR.string.btn_up),
            iconRes = R.drawable.ic_toolbar_up,
            onClick = onLayerUp
        )
        ToolButton(
            text = stringResource(LR.string.btn_down),
            iconRes = R.drawable.ic_toolbar_down,
            onClick = onLayerDown
        )
        ToolButton(
            text = stringResource(LR.string.delete),
            iconRes = R.drawable.ic_toolbar_remove,
            onClick = onDelete
        )
    }
}
