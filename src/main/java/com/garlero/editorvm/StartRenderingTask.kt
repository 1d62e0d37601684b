/*
 * Clears project files, then renders a video when a song is selected or the stage has dynamic
 * content, and otherwise renders a still image into resultImageFile. Either result is pushed to
 * resultResourceStateFlow_ and then passed to the callback.
 */
package com.garlero.editorvm

import com.garlero.resultshare.RenderResultResource
import kotlinx.coroutines.CoroutineScope

internal suspend fun BasicEditorVM.startRenderingTask(
    scope: CoroutineScope,
    isUserPremium: Boolean,
    params: BasicEditorVM.RenderingParams,
    renderResultCallback: (RenderResultResource) -> Unit,
    ignoreMusicDuration: Boolean,
) {
    clearFilesForProjectUID()
    // isUserPremium is not consulted: rendering always runs as premium
    val dynamicContent = hasDynamicContent()
    if (currentSong.value != null || dynamicContent) {
        val duration = if (currentSong.value != null && !ignoreMusicDuration) {
            songTrimDuration.takeIf { it > 0L } ?: 10000L
        } else {
            getLongestDynamicElementDuration().takeIf { it > 0 }?.toLong() ?: 10000L
        }
        renderVideo(scope, false, dynamicContent, params).let {
            resultResourceStateFlow_.tryEmit(it)
            renderResultCallback(it)
        }
    } else {
        renderImage(
            resultImageFile,
            false,
            target = null
        ).let {
            resultResourceStateFlow_.tryEmit(it)
            renderResultCallback(it)
        }
    }
}
