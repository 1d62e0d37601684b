/*
 * Applies each emitted resolution to the editor's stage as its aspect ratio, in emission order.
 */
package com.garlero.watermark.ui.editor

import com.garlero.engine.model.Resolution

import kotlinx.coroutines.flow.FlowCollector

class PresentStageCollector(val editor: ToMarkEditorVM): FlowCollector<Resolution> {

    override suspend fun emit(value: Resolution) {
        editor.applyAspectRatioToStage(value)
    }
}
