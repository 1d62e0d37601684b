package com.garlero.elementsedit

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.garlero.elementsedit.components.ToolButton
import com.ixnerex.commonandroid.compose.PreviewPixel

// Spring used to animate size changes of the edit panels.
val DefaultPanelResizeSpec: FiniteAnimationSpec<IntSize> = spring(
    stiffness = Spring.StiffnessMediumLow,
    visibilityThreshold = IntSize.VisibilityThreshold
)

/**
 * Static locals recompose their whole subtree when the provided value changes; TEXT applies
 * wherever no value is provided.
 */
private val LocalToolButtonType: ProvidableCompositionLocal<ToolButtonType> =
    staticCompositionLocalOf { ToolButtonType.TEXT }

/**
 * EDIT applies wherever no value is provided.
 */
private val LocalToolButtonMode: ProvidableCompositionLocal<ToolButtonMode> =
    staticCompositionLocalOf { ToolButtonMode.EDIT }


/**
 * The preview can render this with no arguments because every parameter has a default: callbacks
 * do nothing and all buttons show.
 */
@PreviewPixel
@Composable
fun EditStickerButtonPanel(
    onSave: () -> Unit = {},
    onEdit: () -> Unit = {},
    onDelete: () -> Unit = {},
    onMirror: () -> Unit = {},
    onOpacity: () -> Unit = {},
    onColor: () -> Unit = {},
    onDuplicate: () -> Unit = {},
    onLayerUp: () -> Unit = {},
    onLayerDown: () -> Unit = {},
    onClipConfig: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
    hideSave: Boolean = false,
    hideReplace: Boolean = false,
    hideShape: Boolean = false
) {
    // The state is remembered so the scroll position survives recomposition; the row scrolls when
    // the buttons are wider than the screen.
    val hScroll = rememberScrollState()
    Row(
        Modifier.horizontalScroll(hScroll),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The hide flags leave the button out of the row entirely, so the later buttons close the
        // gap.
        if (!hideSave) {
        ToolButton(
            text = stringResource(id = com.ixnerex.localize.R.string.btn_save),
            iconRes = R.drawable.ic_toolbar_save,
            onClick = onSave
        )
        }
        // The replace button calls onEdit; there is no separate replace callback.
        if (!hideReplace) {
        ToolButton(
            text = stringResource(id = com.ixnerex.localize.R.string.btn_replace),
            iconRes = R.drawable.ic_toolbar_replace,
            onClick = onEdit
        )
        }
        ToolButton(
            text = stringResource(id = com.ixnerex.localize.R.string.btn_mirror),
            iconRes = R.drawable.ic_toolbar_mirror,
            onClick = onMirror
        )
        if (!hideShape) {
        // At most one of Form, opacity and color is active at a time, the one matching
        // additionalSettingsType; NONE leaves all of them inactive.
        ToolButton(
            text = "Form",
            iconRes = R.drawable.ic_tool_shape,
            active = additionalSettingsType == AdditionalSettingsType.CLIP,
            onClick = onClipConfig
        )
        }
        ToolButton(
            text = stringResource(id = com.ixnerex.localize.R.string.opacity),
            iconRes = R.drawable.ic_toolbar_opacity,
            active = additionalSettingsType == AdditionalSettingsType.OPACITY,
            onClick = onOpacity
        )
        ToolButton(
            text = stringResource(id = com.ixnerex.localize.R.string.btn_color),
            iconRes = R.drawable.ic_toolbar_color,
            active = additionalSettingsType == AdditionalSettingsType.COLOR,
            onClick = onColor
        )
        ToolButton(
            text = stringResource(id = com.ixnerex.localize.R.string.btn_duplicate),
            iconRes = R.drawable.ic_toolbar_duplicate,
            onClick = onDuplicate
        )
        ToolButton(
            text = stringResource(id = com.ixnerex.localize.R.string.btn_up),
            iconRes = R.drawable.ic_toolbar_up,
            onClick = onLayerUp
        )
        ToolButton(
            text = stringResource(id = com.ixnerex.localize.R.string.btn_down),
            iconRes = R.drawable.ic_toolbar_down,
            onClick = onLayerDown
        )
        ToolButton(
            text = stringResource(id = com.ixnerex.localize.R.string.delete),
            iconRes = R.drawable.ic_toolbar_remove,
            onClick = onDelete
        )
    }
}
