/*
 * Adds a sticker by id to the editor's stage, tinted with the event's color.
 */
package com.garlero.watermark.ui.editor

class AddStageStickerAction(
    private val editor: ToMarkEditorVM,
    private val event: ToMarkEditorVM.EditorEvent) {

    suspend fun run() {
        // Any non-AddStageSticker event throws ClassCastException here.
        editor.addStickerOnStage((event as ToMarkEditorVM.EditorEvent.AddStageSticker).id, tint = event.elementColorModel)
    }
}
