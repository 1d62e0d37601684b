/*
 * Lays out a Compose row of tool buttons that scrolls sideways when wider than its space, each
 * forwarding its tap to one of the caller's callbacks. The caller owns all editing state; the
 * panel only reads additionalSettingsType to mark opacity selected and hideDuplicate to drop the
 * duplicate button.
 */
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

/**
 * Draws the horizontally scrolling toolbar of buttons for the link template edit panel.
 */
@PreviewPixel
@Composable
fun LinkTemplateEditPanel(
    onStyle: () -> Unit = {},
    onDelete: () -> Unit = {},
    onDuplicate: () -> Unit = {},
    onLayerUp: () -> Unit = {},
    onLayerDown: () -> Unit = {},
    onOpacity: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
    hideSave: Boolean = false,
    hideDuplicate: Boolean = false,
) {
    // Remembered across recompositions so the scroll position survives when the flags or callbacks
    // change.
    val state = rememberScrollState()

    Row(
        modifier = Modifier
            .horizontalScroll(state),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ToolButton(title = "Style", iconResId = R.drawable.ic_toolbar_opacity, onClick = onStyle)

        // Selected only while additionalSettingsType is OPACITY; any other value, including the
        // default NONE, leaves it unselected.
        ToolButton(title = stringResource(id = com.ixnerex.localize.R.string.opacity), iconResId = R.drawable.ic_toolbar_opacity, selected = additionalSettingsType == AdditionalSettingsType.OPACITY, onClick = onOpacity)
        // When hidden, the remaining buttons keep their order with no gap left behind.
        if (!hideDuplicate) {
            ToolButton(title = stringResource(id = com.ixnerex.localize.R.string.btn_duplicate), iconResId = R.drawable.ic_toolbar_duplicate, onClick = onDuplicate)
        }
        // Up and down only report the tap; the caller changes the layer order.
        ToolButton(title = stringResource(id = com.ixnerex.localize.R.string.btn_up), iconResId = R.drawable.ic_toolbar_up, onClick = onLayerUp)
        ToolButton(title = stringResource(id = com.ixnerex.localize.R.string.btn_down), iconResId = R.drawable.ic_toolbar_down, onClick = onLayerDown)
        ToolButton(title = stringResource(id = com.ixnerex.localize.R.string.delete), iconResId = R.drawable.ic_toolbar_remove, onClick = onDelete)
    }
}
