package com.garlero.watermark.ui.editor.adding

import androidx.compose.runtime.Composable

/**
 * Preview content for [ToMarkEditorAdding] with no-op handlers.
 */
val toMarkEditorAddingPreviewContent = @Composable {
    // Every handler is empty, so taps in the preview do nothing.
    ToMarkEditorAdding(onTextClick = {}, onFrameLayerClick = {}, onCollageLayerClick = {}, onStickersLayerClick = {}, onShapePickerClick = {}, onSvgClick = {}, onImageClick = {}, onWatermarkClick = {}, onStickerPicked = {})
}
