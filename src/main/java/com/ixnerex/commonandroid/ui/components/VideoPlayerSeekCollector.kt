/*
 * Turns fractions from a Float flow into seeks; for example, 0.5 on a 10000 ms video seeks to 5000
 * ms.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.FlowCollector

internal class VideoPlayerSeekCollector(
    private val playStatePrivate: MutableState<Boolean>,
    private val exoPlayer: ExoPlayer,
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        // Seek values are ignored while the private play flag is true.
        if (!playStatePrivate.value) {
            exoPlayer.seekTo((exoPlayer.duration * value).toLong())
        }
    }
}
