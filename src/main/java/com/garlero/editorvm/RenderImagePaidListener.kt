/*
 * Render listener that reports progress, halved when two images are used, and deletes the result
 * file if rendering is interrupted.
 */
package com.garlero.editorvm

import com.garlero.engine.DefaultRenderProgressListener
import com.garlero.engine.ui.InProgress
import java.io.File

class RenderImagePaidListener(
    private val updateRenderState: Boolean,
    private val vm: BasicEditorVM,
    private val useTwoImages: Boolean,
    private val resultFile: File,
) : DefaultRenderProgressListener() {

    override fun onRenderProgress(progress: Float) {
        if (updateRenderState) {
            // With two images, progress 0.6 emits 0.3; otherwise progress is passed through
            // unchanged.
            vm.renderingState_.tryEmit(InProgress( if (useTwoImages) progress/2F else progress))
        }
    }

    override fun onInterrupt() {
        resultFile.delete()
    }
}
