package com.garlero.elementsedit

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.ixnerex.commonandroid.compose.PreviewPixel

/**
 * Shows the default, selected, loading and disabled states side by side.
 */
@PreviewPixel
@Composable
private fun StageElementEditRemoveBgButtonPreview() {
    Row(verticalAlignment = Alignment.Top) {
        StageElementEditRemoveBgButton()
        StageElementEditRemoveBgButton(selected = true)
        StageElementEditRemoveBgButton(loading = true)
        StageElementEditRemoveBgButton(enabled = false)
    }
}

/**
 * Defaults give an enabled, idle, unselected button whose click does nothing. The RowScope
 * receiver means it can only be placed inside a Row.
 */
@Composable
fun RowScope.StageElementEditRemoveBgButton(selected: Boolean = false, loading: Boolean = false, enabled: Boolean = true, onClick: () -> Unit = {}) = toolButton(
    text = stringResource(com.ixnerex.localize.R.string.action_remove_bg),
    icon = com.garlero.resources.R.drawable.ic_action_remove_bg,
    selected = selected,
    enabled = enabled,
    loading = loading,
    onClick = onClick
)

@Composable
fun RowScope.LinkTemplateEditButtons(isStyleSupported: Boolean, onStyle: () -> Unit = {}) {
    // When style is unsupported, nothing is emitted, so the row keeps no empty slot for this
    // button.
    if(isStyleSupported) {
        toolButton(text = "Change", icon = R.drawable.ic_change, onClick = onStyle)
    }
}

@Composable
fun RowScope.ColorableButton(isSupported: Boolean, isSelected: Boolean = false, onClick: () -> Unit = {}) {
    // Renders nothing when unsupported, so isSelected only matters once the button is shown.
    if(isSupported) {
        toolButton(text = "Color", icon = com.garlero.resources.R.drawable.ic_tab_color, onClick = onClick, selected = isSelected)
    }
}

@Composable
fun RowScope.BorderableButton(isSupported: Boolean, isSelected: Boolean = false, onClick: () -> Unit = {}) {
    if(isSupported) {
        toolButton(text = "Border", icon = com.garlero.textedit.R.drawable.ic_tab_border, onClick = onClick, selected = isSelected)
    }
}
