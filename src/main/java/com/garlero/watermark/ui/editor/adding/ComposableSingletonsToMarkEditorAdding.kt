package com.garlero.watermark.ui.editor.adding

import androidx.compose.runtime.Composable

/**
 * Preview content for [ToMarkEditorAdding] with no-op handlers.
 */
val toMarkEditorAddingPreviewContent = @Composable {
    // Every handler is empty, so taps in the preview do nothing.
    ToMarkEditorAdding(onTextClicked = {}, onFrameClicked = {}, onCollageClicked = {}, onWidgetClicked = {}, onShapeClicked = {}, onBrushClicked = {}, onMediaClicked = {}, onStickerClicked = {}, onLogoClicked = {}, onWatermarkClicked = {})
}
