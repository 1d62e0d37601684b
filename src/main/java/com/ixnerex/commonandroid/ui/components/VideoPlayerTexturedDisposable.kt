/*
 * Tears down a texture-view player when its effect ends: it unbinds the video output, removes the
 * lifecycle observer and releases the player.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

internal class VideoPlayerTexturedDisposable(
    private val exoPlayer: ExoPlayer,
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.setVideoTextureView(null)
        lifecycleOwner.lifecycle.removeObserver(observer)
        // After release this player instance cannot be used again.
        exoPlayer.release()
    }
}
