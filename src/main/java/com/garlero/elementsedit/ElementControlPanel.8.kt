package com.garlero.elementsedit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// Composables that lay out the edit toolbar buttons for text labels, shapes, widgets and collages.
@Composable
fun RowScope.EditTextLabelButtons(
    onEdit:() -> Unit = {},
    onBend:() -> Unit = {},
    onMask: () -> Unit = {},
    supportBrush: Boolean = false,
    supportMask: Boolean = false,
    onBrush: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType? = AdditionalSettingsType.NONE
) {
    // Buttons appear in the row in call order, so hiding the optional brush or mask button shifts
    // the buttons after it.
    if (supportBrush) {
        toolButton(text = stringResource(com.ixnerex.localize.R.string.brush), resourceId = R.drawable.ic_toolbar_brush,
            selected = additionalSettingsType == AdditionalSettingsType.BRUSH, onClick = onBrush)
    }
    // Bend is always shown. A null or NONE additionalSettingsType leaves every button unselected,
    // since neither matches BRUSH, BEND or MASK.
    toolButton(text = stringResource(com.ixnerex.localize.R.string.btn_bend), resourceId = R.drawable.ic_bend,
        selected = additionalSettingsType == AdditionalSettingsType.BEND, onClick = onBend)

    if (supportMask) {
        toolButton(text = stringResource(com.ixnerex.localize.R.string.btn_mask), resourceId = R.drawable.ic_mask,
            selected = additionalSettingsType == AdditionalSettingsType.MASK, onClick = onMask)
    }

    // Edit passes no selected flag, so it never reflects additionalSettingsType.
    toolButton(text = stringResource(com.ixnerex.localize.R.string.btn_edit),
        resourceId = R.drawable.ic_toolbar_edit, onClick = onEdit)
}

@Composable
fun RowScope.ShapeEditButtons(
    onReplace: () -> Unit = {},
    onSelectMedia: () -> Unit = {}
) {
    toolButton(
        text = stringResource(com.ixnerex.localize.R.string.btn_replace),
        resourceId = R.drawable.ic_toolbar_replace,
        onClick = onReplace
    )
    toolButton(
        text = stringResource(com.ixnerex.localize.R.string.photo),
        resourceId = com.garlero.resources.R.drawable.ic_gallery,
        onClick = onSelectMedia
    )
}

@Composable
fun RowScope.WidgetEditButtons(
    onEdit:() -> Unit = {},
) {
    toolButton(
        text = stringResource(com.ixnerex.localize.R.string.btn_edit),
        resourceId = R.drawable.ic_toolbar_edit,
        onClick = onEdit)
}

/**
 * Only spacingSelected has no default, so every caller must set it. Layout and background are
 * unselected unless given.
 */
@Composable
fun RowScope.CollageEditButtons(
    spacingSelected: Boolean,
    layoutSelected: Boolean = false,
    backgroundSelected: Boolean = false,
    onSpacing: () -> Unit = {},
    onReplace: () -> Unit = {},
    onBackground: () -> Unit = {},
    onLayout: () -> Unit = {}
) {
    toolButton(
        text = stringResource(com.ixnerex.localize.R.string.tool_mode_layout),
        resourceId = R.drawable.ic_toolbar_layout,
        selected = layoutSelected,
        onClick = onLayout
    )

    // Replace passes no selected flag, unlike the other three collage buttons.
    toolButton(
        text = stringResource(com.ixnerex.localize.R.string.btn_replace),
        resourceId = R.drawable.ic_toolbar_replace,
        onClick = onReplace
    )

    toolButton(
        text = stringResource(com.ixnerex.localize.R.string.spacing),
        resourceId = com.garlero.resources.R.drawable.ic_tool_mode_spacing,
        selected = spacingSelected,
        onClick = onSpacing
    )

    toolButton(
        text = stringResource(com.ixnerex.localize.R.string.background),
        resourceId = R.drawable.ic_background,
        selected = backgroundSelected,
        onClick = onBackground
    )
}
