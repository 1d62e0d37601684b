/*
 * Forwards an AddStageMedia event's uri and frame id to the editor.
 */
package com.garlero.watermark.ui.editor

class AddStageMediaAction(
    private val editor: ToMarkEditorVM,
    private val event: ToMarkEditorVM.EditorEvent) {

    suspend fun run() {
        // Any other event subtype fails this cast.
        editor.addMediaOnStage((event as ToMarkEditorVM.EditorEvent.AddStageMedia).uri, frameId = event.frameId)
    }
}
