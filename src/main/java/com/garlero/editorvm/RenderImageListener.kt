/*
 * Render listener that reports progress in the second half of the range and deletes the optional
 * target file on interrupt.
 */
package com.garlero.editorvm

import com.garlero.engine.DefaultRenderProgressListener
import com.garlero.engine.ui.InProgress
import java.io.File

class RenderImageListener(
    private val updateRenderState: Boolean,
    private val vm: BasicEditorVM,
    private val freeFileTarget: File?,
) : DefaultRenderProgressListener() {

    override fun onRenderProgress(progress: Float) {
        if (updateRenderState) {
            // Example: progress 0.4 emits 0.5 + 0.2 = 0.7.
            vm.renderingState_.tryEmit(InProgress(0.5f + progress / 2F))
        }
    }

    override fun onInterrupt() {
        freeFileTarget?.delete()
    }
}
