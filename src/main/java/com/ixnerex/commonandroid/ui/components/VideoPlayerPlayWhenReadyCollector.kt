/*
 * Collects a Boolean flow and copies each value into the current player's playWhenReady; values
 * that arrive while the state holds null are dropped.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.FlowCollector

internal class VideoPlayerPlayWhenReadyCollector(
    private val exoPlayerDelegate: MutableState<ExoPlayer?>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        exoPlayerDelegate.value?.playWhenReady = value
    }
}
