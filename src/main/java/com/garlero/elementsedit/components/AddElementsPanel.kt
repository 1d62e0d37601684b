/*
 * Builds a horizontally scrolling row of tool buttons for adding elements, where each button
 * appears only if its click callback is non-null. Buttons always follow the fixed order written in
 * the body (text, brush, stickers, media, shape, frame, collage, widget, Giphy, logo, watermark),
 * not the order of the parameters. Titles come from the aliased localization resources. Icons come
 * either from the shared resources module or from this module's own R class.
 */
package com.garlero.elementsedit.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garlero.resources.R
import com.ixnerex.localize.R as SoftCloudLocalizeR

/**
 * Every callback defaults to null, so a caller turns a tool on only by passing its handler. For
 * example, passing just onTextClicked and onLogoClicked gives a row of two buttons.
 */
@Composable
fun AddElementsPanel(
	modifier: Modifier = Modifier,
	onTextClicked: (() -> Unit)? = null,
	onStickerClicked: (() -> Unit)? = null,
	onGiphyClicked: (() -> Unit)? = null,
	onLogoClicked: (() -> Unit)? = null,
	onWatermarkClicked: (() -> Unit)? = null,
	onBrushClick: (() -> Unit)? = null,
	onMediaClicked: (() -> Unit)? = null,
	onShapeClicked: (() -> Unit)? = null,
	onFrameClicked: (() -> Unit)? = null,
	onWidgetClicked: (() -> Unit)? = null,
	onCollageClicked: (() -> Unit)? = null,
) {
	// Because spacedBy uses CenterHorizontally, a short row of buttons is centred with 8 dp gaps.
	// The 16 dp content padding adds an inset at both scroll ends.
	LazyRow(
		modifier = modifier,
		horizontalArrangement = Arrangement.spacedBy(
			8.dp, Alignment.CenterHorizontally
		),
		verticalAlignment = Alignment.CenterVertically,
		contentPadding = PaddingValues(horizontal = 16.dp)
	) {

		// A null check wraps each item call, so a missing callback removes the button entirely
		// instead of disabling it. Items have no keys, so a button's position shifts when earlier
		// ones are left out.
		if (onTextClicked != null) item {
			BoomerangToolButton(
				title = stringResource(SoftCloudLocalizeR.string.btn_add_text),
				iconResId = R.drawable.ic_text,
				onClick = onTextClicked
			)
		}

		// The brush icon, like the shape, frame, collage and widget icons, is resolved through
		// this module's own R class rather than the shared one.
		if (onBrushClick != null) item {
			BoomerangToolButton(
				title = stringResource(SoftCloudLocalizeR.string.brush),
				iconResId = com.garlero.elementsedit.R.drawable.ic_toolbar_brush,
				onClick = onBrushClick
			)
		}

		if (onStickerClicked != null) item {
			BoomerangToolButton(
				title = stringResource(SoftCloudLocalizeR.string.stickers),
				iconResId = R.drawable.ic_sticker,
				onClick = onStickerClicked
			)
		}

		if (onMediaClicked != null) {
			item {
				BoomerangToolButton(
					title = stringResource(SoftCloudLocalizeR.string.main_screen_tab_media),
					iconResId = R.drawable.ic_gallery,
					onClick = onMediaClicked
				)
			}
		}

		if (onShapeClicked != null) {
			item {
				BoomerangToolButton(
					title = stringResource(SoftCloudLocalizeR.string.stage_shapes),
					iconResId = com.garlero.elementsedit.R.drawable.ic_tool_shape,
					onClick = onShapeClicked
				)
			}
		}

		if (onFrameClicked != null) item {
			BoomerangToolButton(
				title = stringResource(SoftCloudLocalizeR.string.frame),
				iconResId = com.garlero.elementsedit.R.drawable.ic_tool_frame,
				onClick = onFrameClicked
			)
		}

		if (onCollageClicked != null) item {
			BoomerangToolButton(
				title = stringResource(SoftCloudLocalizeR.string.btn_add_collage),
				iconResId = com.garlero.elementsedit.R.drawable.ic_tool_collage,
				onClick = onCollageClicked
			)
		}

		if (onWidgetClicked != null) {
			item {
				BoomerangToolButton(
					title = stringResource(SoftCloudLocalizeR.string.widget_widgets),
					iconResId = com.garlero.elementsedit.R.drawable.ic_tool_widget,
					onClick = onWidgetClicked
				)
			}
		}

		if (onGiphyClicked != null) {
			item {
				BoomerangToolButton(
					title = stringResource(SoftCloudLocalizeR.string.tab_giphy),
					iconResId = R.drawable.ic_giphy,
					onClick = onGiphyClicked
				)
			}
		}

		if (onLogoClicked != null) {
			item {
				BoomerangToolButton(
					title = stringResource(SoftCloudLocalizeR.string.btn_add_logo),
					iconResId = R.drawable.ic_logo,
					onClick = onLogoClicked
				)
			}
		}

		if (onWatermarkClicked != null) {
			item {
				BoomerangToolButton(
					title = stringResource(SoftCloudLocalizeR.string.tool_mode_watermark),
					iconResId = R.drawable.ic_watermark,
					onClick = onWatermarkClicked
				)
			}
		}
	}
}

/**
 * The preview passes no onGiphyClicked, so the Giphy button is absent and the preview shows ten
 * buttons.
 */
@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
private fun AddElementsPanelPreview() {
	Surface(content = {
		AddElementsPanel(
			modifier = Modifier.fillMaxWidth(),
			onTextClicked = {},
			onStickerClicked = {},
			onLogoClicked = {},
			onWatermarkClicked = {},
			onBrushClick = {},
			onMediaClicked = { },
			onShapeClicked = { },
			onFrameClicked = { },
			onWidgetClicked = { },
			onCollageClicked = { }
		)
	})
}
