package com.garlero.elementsedit

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.garlero.elementsedit.components.ToolButton
import com.ixnerex.commonandroid.compose.PreviewPixel
import com.ixnerex.localize.R as localizeR

// Common button row that offers save, move up and down, and delete actions.
@PreviewPixel
@Composable
fun editCommonButtonPanel(
    onSave: () -> Unit = {},
    onDelete: () -> Unit = {},
    onDuplicate: () -> Unit = {},
    onLayerUp: () -> Unit = {},
    onLayerDown: () -> Unit = {},
    hideSave: Boolean = false,
    hideDuplicate: Boolean = false,
) {
    // The row scrolls sideways, so every button stays reachable when the buttons are wider than
    // the screen.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Only the save button can be hidden; the move and delete buttons are always shown.
        if (!hideSave) {
            ToolButton(
                title = stringResource(localizeR.string.btn_save),
                iconRes = R.drawable.ic_toolbar_save,
                onClick = onSave
            )
        }
        // Buttons appear left to right in call order, packed at the start, so reordering these
        // calls reorders the toolbar.
        ToolButton(
            title = stringResource(localizeR.string.btn_up),
            iconRes = R.drawable.ic_toolbar_up,
            onClick = onLayerUp
        )
        ToolButton(
            title = stringResource(localizeR.string.btn_down),
            iconRes = R.drawable.ic_toolbar_down,
            onClick = onLayerDown
        )
        ToolButton(
            title = stringResource(localizeR.string.delete),
            iconRes = R.drawable.ic_toolbar_remove,
            onClick = onDelete
        )
    }
}
