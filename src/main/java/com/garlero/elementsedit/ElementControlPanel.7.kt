package com.garlero.elementsedit

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixnerex.localize.R as SharedLocalizeRes

/**
 * Button order on screen follows the order of the blocks below, so reordering them reorders the
 * panel.
 */
@Composable
fun StageElementEditButtonsPanel(
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    config: BottomPanelConfig,
    showSave: Boolean = true,
    onSave: () -> Unit,
    showClipboard: Boolean,
    onClipboard: () -> Unit,
    bottomExtraContent: @Composable RowScope.() -> Unit = {},

    showDuration: Boolean = true,
    additionalSettingsType: AdditionalSettingsType,
    onDuration: () -> Unit,
    showOrientation: Boolean,
    onVertical: () -> Unit,
    onHorizontal: () -> Unit,
    showDuplicate: Boolean,
    onDuplicate: () -> Unit,
    showMove: Boolean,
    onUp: () -> Unit,
    onDown: () -> Unit,
    showDelete: Boolean,
    onDelete: () -> Unit,
) {
    // The row scrolls sideways so buttons past the panel width stay reachable. A caller-supplied
    // scrollState keeps the scroll position outside this call.
    Row(
        modifier
            .horizontalScroll(scrollState)
            .padding(config.panelPaddingValues),
        horizontalArrangement = config.buttonsHorizontalArrangement,
        verticalAlignment = Alignment.Top
    ) {
        if (showSave) {
            toolButton(
                label = stringResource(SharedLocalizeRes.string.btn_save),
                iconRes = R.drawable.ic_toolbar_save,
                onClick = onSave
            )
        }

        if (showClipboard) {
            toolButton(
                label = stringResource(SharedLocalizeRes.string.btn_clipboard),
                iconRes = R.drawable.ic_toolbar_clipboard,
                onClick = onClipboard
            )
        }

        // Caller-supplied buttons, such as the opacity, colour and clip buttons below, always sit
        // after save/clipboard and before duration.
        bottomExtraContent()

        // Duration needs both the panel config and this call to allow it. Either flag set to false
        // hides it.
        if (config.showDuration && showDuration) {
            toolButton(
                label = "Duration",
                iconRes = com.garlero.resources.R.drawable.ic_tool_duration,
                selected = additionalSettingsType == AdditionalSettingsType.DURATION,
                onClick = onDuration
            )
        }

        // One flag shows or hides both orientation buttons together.
        if (showOrientation) {
            toolButton(
                label = stringResource(SharedLocalizeRes.string.vertical),
                iconRes = com.garlero.resources.R.drawable.ic_horizontal,
                onClick = onVertical
            )
            toolButton(
                label = stringResource(SharedLocalizeRes.string.horizontal),
                iconRes = com.garlero.resources.R.drawable.ic_vertical,
                onClick = onHorizontal
            )
        }

        if (showDuplicate) {
            toolButton(
                label = stringResource(SharedLocalizeRes.string.btn_duplicate),
                iconRes = R.drawable.ic_toolbar_duplicate,
                onClick = onDuplicate
            )
        }

        // Up and down always appear as a pair.
        if (showMove) {
            toolButton(
                label = stringResource(SharedLocalizeRes.string.btn_up),
                iconRes = R.drawable.ic_toolbar_up,
                onClick = onUp
            )
            toolButton(
                label = stringResource(SharedLocalizeRes.string.btn_down),
                iconRes = R.drawable.ic_toolbar_down,
                onClick = onDown
            )
        }

        if (showDelete) {
            toolButton(
                label = stringResource(SharedLocalizeRes.string.delete),
                iconRes = R.drawable.ic_toolbar_remove,
                onClick = onDelete
            )
        }
    }
}

/**
 * Highlighted only while additionalSettingsType is OPACITY. With the NONE default it never shows
 * as selected.
 */
@Composable
fun RowScope.StageElementEditOpacityButton(
    onOpacity: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
) {
    toolButton(
        label = stringResource(SharedLocalizeRes.string.opacity),
        iconRes = R.drawable.ic_toolbar_opacity,
        selected = additionalSettingsType == AdditionalSettingsType.OPACITY,
        onClick = onOpacity
    )
}

/**
 * Highlighted only while additionalSettingsType is COLOR.
 */
@Composable
fun RowScope.StageElementEditColorButton(
    onColor: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE
) {
    toolButton(
        label = stringResource(SharedLocalizeRes.string.btn_color),
        iconRes = R.drawable.ic_toolbar_color,
        selected = additionalSettingsType == AdditionalSettingsType.COLOR,
        onClick = onColor
    )
}

/**
 * Highlighted only while additionalSettingsType is CLIP.
 */
@Composable
fun RowScope.StageElementEditClipButton(
    onClipConfig: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE
) {
    toolButton(
        label = stringResource(SharedLocalizeRes.string.radius),
        iconRes = R.drawable.ic_toolbar_radius,
        selected = additionalSettingsType == AdditionalSettingsType.CLIP,
        onClick = onClipConfig
    )
}
