/*
 * Player listener that sets a shared Compose flag to true when a frame is first rendered; nothing
 * here sets it back.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

internal class VideoPlayerFirstFrameListener(
    private val firstFrameRendered: MutableState<Boolean>,
) : Player.Listener {
    override fun onRenderedFirstFrame() {
        firstFrameRendered.value = true
    }
}
