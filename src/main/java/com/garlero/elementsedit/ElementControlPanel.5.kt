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

// Collage edit toolbar: a horizontally scrolling row of tool buttons for the selected collage element.
@PreviewPixel
@Composable
fun CollageEditPanel(
    onReplace: () -> Unit = {},
    onBackground: () -> Unit = {},
    onCollage: () -> Unit = {},
    onMirror: () -> Unit = {},
    onSave: () -> Unit = {},
    onDelete: () -> Unit = {},
    onDuplicate: () -> Unit = {},
    onLayerUp: () -> Unit = {},
    onLayerDown: () -> Unit = {},
    onRadius: () -> Unit = {},
    onOpacity: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
    hideSave: Boolean = false,
    hideDuplicate: Boolean = false
) {
    // The scroll state is remembered, so the row keeps its scroll offset across recompositions,
    // such as when additionalSettingsType changes.
    val scrollState = rememberScrollState()
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.horizontalScroll(scrollState)
    ) {
        // Buttons appear left to right in call order, and later ones are reached by scrolling.
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.btn_replace),
            resid = R.drawable.ic_toolbar_replace,
            onClick = onReplace,
        )
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.tab_templates),
            resid = R.drawable.ic_toolbar_collage_select,
            onClick = onCollage,
        )
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.background),
            resid = R.drawable.ic_background,
            onClick = onBackground,
        )
        // getValue is true only while additionalSettingsType is CLIP, so the radius button is tied
        // to the clip settings mode rather than a RADIUS mode.
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.radius),
            resid = R.drawable.ic_toolbar_radius,
            onClick = onRadius,
            getValue = additionalSettingsType == AdditionalSettingsType.CLIP
        )
        // getValue is true only while additionalSettingsType is OPACITY. With the default NONE,
        // neither this button nor radius gets a true value.
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.opacity),
            resid = R.drawable.ic_toolbar_opacity,
            getValue = additionalSettingsType == AdditionalSettingsType.OPACITY,
            onClick = onOpacity
        )
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.btn_mirror),
            resid = R.drawable.ic_toolbar_mirror,
            onClick = onMirror,
        )
        // When hideDuplicate is true the button is left out entirely, so the buttons after it
        // shift left with no gap.
        if (!hideDuplicate) {
            ToolButton(
                title = stringResource(com.ixnerex.localize.R.string.btn_duplicate),
                resid = R.drawable.ic_toolbar_duplicate,
                onClick = onDuplicate,
            )
        }
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.btn_up),
            resid = R.drawable.ic_toolbar_up,
            onClick = onLayerUp,
        )

        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.btn_down),
            resid = R.drawable.ic_toolbar_down,
            onClick = onLayerDown,
        )
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.delete),
            resid = R.drawable.ic_toolbar_remove,
            onClick = onDelete,
        )

    }
}
