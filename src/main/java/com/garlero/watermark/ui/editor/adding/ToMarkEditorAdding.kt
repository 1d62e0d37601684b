/*
 * Renders an editor toolbar as a horizontally scrollable row of ten tool buttons, each with a
 * localized title and an icon, that forwards its tap to a callback from the caller. The only state
 * it keeps is the scroll position, and the caller decides what each tap opens. A private preview
 * shows it inside the app theme with no-op callbacks.
 */
package com.garlero.watermark.ui.editor.adding

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garlero.elementsedit.components.TomarkToolButton
import com.garlero.engine.scene.text.StageLabel
import com.garlero.resources.R
import com.garlero.watermark.ui.theme.TomarkTheme
import com.ixnerex.commonandroid.utils.stringResource
import com.garlero.elementsedit.R as Rs
import com.ixnerex.localize.R as LocalizeR

/**
 * Only onTextClicked has a default, an empty lambda. Every other callback has no default and must
 * be supplied.
 */
@Composable
fun ToMarkEditorAdding(
    modifier: Modifier = Modifier,
    onTextClicked: (label: StageLabel?) -> Unit = {},
    onShapeClicked: () -> Unit,
    onFrameClicked: () -> Unit,
    onCollageClicked: () -> Unit,
    onWidgetClicked: () -> Unit,
    onBrushClicked: () -> Unit,
    onMediaClicked: () -> Unit,
    onStickerClicked: () -> Unit,
    onLogoClicked: () -> Unit,
    onWatermarkClicked: () -> Unit,
) {
    // The scroll modifier comes before the padding, so the 16dp side inset sits inside the
    // scrolled content and moves with the buttons instead of staying fixed at the row's edges.
    // CenterHorizontally in spacedBy centers the buttons when the row has spare width. When the
    // buttons overflow, the row scrolls instead.
    Row(
        modifier = modifier
            .horizontalScroll(rememberScrollState())
            .padding(
                horizontal = 16.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
            // A lambda wraps the call because this callback takes a label argument and the button
            // always passes null.
            TomarkToolButton(
                title = stringResource(LocalizeR.string.btn_add_text),
                iconResId = R.drawable.ic_text,
                onClick = { onTextClicked(null) }
            )

        TomarkToolButton(
            title = stringResource(LocalizeR.string.stage_shapes),
            iconResId = Rs.drawable.ic_tool_shape,
            onClick = onShapeClicked
        )

        TomarkToolButton(
            title = stringResource(LocalizeR.string.frame),
            iconResId = Rs.drawable.ic_tool_frame,
            onClick = onFrameClicked
        )

        TomarkToolButton(
            title = stringResource(LocalizeR.string.btn_add_collage),
            iconResId = Rs.drawable.ic_tool_collage,
            onClick = onCollageClicked
        )

        TomarkToolButton(
            title = stringResource(LocalizeR.string.widget_widgets),
            iconResId = Rs.drawable.ic_tool_widget,
            onClick = onWidgetClicked
        )

        TomarkToolButton(
            title = stringResource(LocalizeR.string.brush),
            iconResId = Rs.drawable.ic_toolbar_brush,
            onClick = onBrushClicked
        )

        // The call order sets the button order on screen, not the parameter order, so stickers
        // appear before media.
        TomarkToolButton(
            title = stringResource(LocalizeR.string.stickers),
            iconResId = R.drawable.ic_sticker,
            onClick = onStickerClicked
        )


        TomarkToolButton(
            title = stringResource(LocalizeR.string.main_screen_tab_media),
            iconResId = R.drawable.ic_media,
            onClick = onMediaClicked
        )

        TomarkToolButton(
            title = stringResource(LocalizeR.string.btn_add_logo),
            iconResId = R.drawable.ic_logo,
            onClick = onLogoClicked
        )

        TomarkToolButton(
            title = stringResource(LocalizeR.string.tool_mode_nickname),
            iconResId = R.drawable.ic_watermark,
            onClick = onWatermarkClicked
        )

    }
}

/**
 * Shows the toolbar in the IDE without a running editor.
 */
@Preview
@Composable
private fun ToMarkEditorAddingPreview() {
    TomarkTheme() {
        // The outer Row gives the preview a fixed height of 200dp.
        Row(
            modifier = Modifier
                .height(200.dp)
        ) {
            // onTextClicked is left out, so the preview uses its empty default.
            ToMarkEditorAdding(
                onShapeClicked = {},
                onFrameClicked = {},
                onCollageClicked = {},
                onWidgetClicked = {},
                onBrushClicked = {},
                onMediaClicked = {},
                onStickerClicked = {},
                onLogoClicked = {},
                onWatermarkClicked = {},
            )
        }
    }
}
