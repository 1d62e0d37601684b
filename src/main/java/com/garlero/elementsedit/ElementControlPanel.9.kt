package com.garlero.elementsedit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun RowScope.CropButton(
    onCrop: () -> Unit = {},
) {
    toolButton(
        label = stringResource(com.ixnerex.localize.R.string.btn_crop),
        iconRes = R.drawable.ic_toolbar_crop,
        onClick = onCrop
    )
}

@Composable
fun RowScope.StickerEditButtons(
    onEdit: () -> Unit = {},
    hideReplace: Boolean = false,
) {
    // With hideReplace set, nothing is emitted and onEdit is never wired to a button.
    if (!hideReplace) {
        toolButton(
            label = stringResource(com.ixnerex.localize.R.string.btn_replace),
            iconRes = R.drawable.ic_toolbar_replace,
            onClick = onEdit
        )
    }
}

/**
 * Кнопка тулбара: открывает редактор фигуры.
 */
@Composable
fun RowScope.StageElementEditShapesButton(
    onShapes: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
) {
    toolButton(
        label = "Shapes",
        iconRes = R.drawable.ic_tool_shape,
        selected = additionalSettingsType == AdditionalSettingsType.SHAPES,
        onClick = onShapes
    )
}

/**
 * Кнопка тулбара: открывает редактор обводки.
 */
@Composable
fun RowScope.StageElementEditStickerBorderButton(
    onBorder: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
) {
    toolButton(
        label = stringResource(com.ixnerex.localize.R.string.tool_border),
        iconRes = com.garlero.textedit.R.drawable.ic_tab_border,
        selected = additionalSettingsType == AdditionalSettingsType.STICKER_BORDER,
        onClick = onBorder
    )
}


/**
 * Toolbar button: opens the shadow editor, shown only when the element supports shadows.
 */
@Composable
fun RowScope.StageElementEditShadowButton(
    isSupported: Boolean,
    onShadow: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
) {
    // When shadows aren't supported nothing is emitted, so the row gets no empty slot for this
    // button. isSupported has no default, so every caller must decide it.
    if (!isSupported) return
    toolButton(
        label = stringResource(com.ixnerex.localize.R.string.color_tab_shadows),
        iconRes = com.garlero.textedit.R.drawable.ic_tab_shadow,
        selected = additionalSettingsType == AdditionalSettingsType.SHADOW,
        onClick = onShadow
    )
}


/**
 * Кнопка тулбара: открывает редактор рамки.
 */
@Composable
fun RowScope.StageElementEditFrameButton(
    onFrame: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
) {
    toolButton(
            label = stringResource(com.ixnerex.localize.R.string.frame),
            iconRes = R.drawable.ic_tool_frame,
            selected = additionalSettingsType == AdditionalSettingsType.FRAME,
            onClick = onFrame
        )
}

/**
 * Кнопка тулбара: открывает редактор фильтров.
 */
@Composable
fun RowScope.StageElementEditFilterButton(
    onFilter: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
) {
    toolButton(
            label = "Filter",
            iconRes = R.drawable.ic_tool_filters,
            selected = additionalSettingsType == AdditionalSettingsType.FILTER,
            onClick = onFilter
        )
}
