/*
 * Asks the editor to change the stage sticker named by the event's id, using the given
 * StageSticker and the event's color as tint.
 */
package com.garlero.watermark.ui.editor

import com.garlero.engine.scene.sticker.StageSticker

class EditStageStickerAction(
    private val editor: ToMarkEditorVM,
    private val event: ToMarkEditorVM.EditorEvent,
    private val sticker: StageSticker) {

    suspend fun run() {
        editor.changeStickerOnStage(
            (event as ToMarkEditorVM.EditorEvent.EditStageSticker).id,
            sticker,
            tint = event.elementColorModel
        )
    }
}
