/*
 * Cleans up when a Compose disposable effect ends: it logs the video being torn down, detaches the
 * lifecycle observer, then releases whichever player the shared state holds.
 */
package com.ixnerex.commonandroid.ui.components

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

internal class VideoPlayerDisposable(
    private val videoUri: Uri,
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val exoPlayerDelegate: MutableState<ExoPlayer?>,
) : DisposableEffectResult {
    override fun dispose() {
        Log.d("VideoPlayer", "VideoPlayer: disposing videouri $videoUri")
        lifecycleOwner.lifecycle.removeObserver(observer)
        // The safe call skips release when the state still holds null.
        exoPlayerDelegate.value?.release()
    }
}
