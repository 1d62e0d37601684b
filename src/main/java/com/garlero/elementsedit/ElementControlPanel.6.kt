/*
 * Builds a horizontally scrollable, rounded toolbar of edit buttons for a stage element, with each
 * button invoking the matching callback. The caller's custom actions come first, then a divider,
 * then the built-in buttons in a fixed order, each group shown only when its flag is true. The
 * chosen button mode is provided to everything inside the row through a composition local. The row
 * background comes from a config built from the current tool button type.
 */
package com.garlero.elementsedit

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * Being private, this local can only be provided from this file, and nothing here provides it, so
 * reads get the defaultToolButtonType() value.
 */
private val LocalToolButtonType = staticCompositionLocalOf { defaultToolButtonType() }
/**
 * A static local recomposes its whole subtree when the provided value changes, which suits a mode
 * that flips only when the settings section opens or closes.
 */
private val LocalToolButtonMode = staticCompositionLocalOf { defaultToolButtonMode() }

@Composable
fun StageElementEditButtonsPanel(
    modifier: Modifier = Modifier,
    onSave: () -> Unit = {},
    onCopy: () -> Unit = {},
    onDelete: () -> Unit = {},
    onDuplicate: () -> Unit = {},
    onLayerUp: () -> Unit = {},
    onLayerDown: () -> Unit = {},
    onDuration: () -> Unit = {},
    onMirrorVertical: () -> Unit = {},
    onMirrorHorizontal: () -> Unit = {},
    showSaveButton: Boolean = true,
    showCopyButton: Boolean = true,
    showDuplicate: Boolean = true,
    showLayerChange: Boolean = true,
    showDelete: Boolean = true,
    showDuration: Boolean = true,
    showMirror: Boolean = true,
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
    //доп функционал
    customActions: @Composable RowScope.() -> Unit
) {
    // Buttons are shown compact while an additional settings section is open
    val mode = if (additionalSettingsType != AdditionalSettingsType.NONE) ToolButtonMode.COMPACT else ToolButtonMode.NORMAL
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    val config = config(LocalToolButtonType.current)
    CompositionLocalProvider(LocalToolButtonMode provides mode) {
        // Clipping before the background keeps the colour inside the rounded corners, and putting
        // horizontalScroll last lets the content scroll inside the fixed padding.
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(12.dp))
                .background(config.buttonsBackground)
                .padding(horizontal = 4.dp)
                .horizontalScroll(scrollState),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Invoked with this row as receiver so custom actions can use RowScope modifiers.
            customActions.invoke(this)
            ControlButtonsPanelDivider(isVertical = true)
            if (showSaveButton) {
                // Save is the larger, brand-coloured button.
                ControlButton(
                    onClick = onSave,
                    icon = R.drawable.ic_save_on,
                    backgroundColor = FlipkitTheme.colors.brandPrimary,
                    iconTint = FlipkitTheme.colors.textOnBrandPrimary,
                    circleSize = 56.dp
                )
            }
            if (showCopyButton) ControlButton(onClick = onCopy, iconRes = R.drawable.ic_save_to_gallery)
            // The duration icon is chosen from additionalSettingsType.
            if (showDuration) ControlButton(
                onClick = onDuration,
                iconRes = controlButtonController(additionalSettingsType)
            )
            // One flag shows both mirror buttons together.
            if (showMirror) {
                ControlButton(
                    onClick = onMirrorVertical,
                    icon = R.drawable.ic_elem_mirror_vertical
                )
                ControlButton(
                    onClick = onMirrorHorizontal,
                    icon = R.drawable.ic_elem_mirror_horizontal
                )
            }
            if (showDuplicate) ControlButton(onClick = onDuplicate, icon = R.drawable.ic_stage_duplicate)
            if (showLayerChange) {
                ControlButton(onClick = onLayerUp, icon = R.drawable.ic_layer_more)
                ControlButton(onClick = onLayerDown, icon = R.drawable.ic_layer_less)
            }
            // The extra start padding sets delete, always the last button, apart from the rest.
            if (showDelete) ControlButton(
                modifier = Modifier.padding(start = 8.dp),
                onClick = onDelete,
                icon = R.drawable.ic_element_delete,
            )
        }
    }
}
