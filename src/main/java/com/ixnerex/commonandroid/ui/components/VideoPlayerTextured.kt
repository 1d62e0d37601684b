/*
 * Plays a video uri on a TextureView with one ExoPlayer per uri, and lays the user's gesture
 * matrix over the fitted picture. Lifecycle events and isPlayingState drive playWhenReady, and
 * isMutedState sets the volume. Each update or relayout recomputes the transform and publishes the
 * area the picture covers through rectState. Gestures on the view go to
 * VideoPlayerTexturedMatrixHandler along with matrixState.
 */
package com.ixnerex.commonandroid.ui.components

import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.view.TextureView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer

/**
 * Plays videoUri on a TextureView, fitted into the view and then moved by matrixState, which the
 * user's pan, pinch and rotate gestures change. rectState receives the area the video covers in
 * view coordinates.
 */
@Composable
fun VideoPlayerTextured(
    modifier: Modifier = Modifier,
    videoUri: Uri,
    isPlayingState: State<Boolean> = mutableStateOf(true),
    isMutedState: Boolean = false,
    matrixState: MutableState<Matrix> = remember { mutableStateOf(Matrix()) },
    rectState: MutableState<RectF> = remember { mutableStateOf(RectF()) },
    isLooping: Boolean = true,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val videoSize = remember(videoUri) { mutableStateOf(IntSize.Zero) }
    // The player is keyed on the uri, so a new uri builds a new player. isLooping is read only
    // here, when the player is built.
    val exoPlayer = remember(videoUri) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(videoUri))
            repeatMode = if (isLooping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            addListener(object : Player.Listener {
                override fun onVideoSizeChanged(size: VideoSize) {
                    videoSize.value = IntSize(size.width, size.height)
                }
            })
            prepare()
        }
    }

    // The effect's dispose result is the VideoPlayerTexturedDisposable built from this player, the
    // lifecycle owner and the observer.
    DisposableEffect(exoPlayer, lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> exoPlayer.pause()
                // On resume, the current isPlayingState decides again whether to play.
                Lifecycle.Event.ON_RESUME -> exoPlayer.playWhenReady = isPlayingState.value
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        VideoPlayerTexturedDisposable(exoPlayer, lifecycleOwner, observer)
    }

    LaunchedEffect(exoPlayer) {
        snapshotFlow { isPlayingState.value }.collect { exoPlayer.playWhenReady = it }
    }
    LaunchedEffect(exoPlayer, isMutedState) {
        // The volume is only ever full or silent.
        exoPlayer.volume = if (isMutedState) 0f else 1f
    }

    // Applied on every update and whenever the view is laid out again with another size.
    fun applyTransform(textureView: TextureView) {
        val size = videoSize.value
        val matrix = videoResizeMatrix(textureView.width, textureView.height, size.width, size.height, RESIZE_MODE_FIT)
        // postConcat applies the user's matrix after fitting, so gestures act in view pixels on
        // the already fitted picture.
        matrix.postConcat(matrixState.value)
        textureView.setTransform(matrix)
        textureView.invalidate()
        val rect = RectF(0f, 0f, textureView.width.toFloat(), textureView.height.toFloat())
        // Mapping the view's bounds through the whole matrix gives the picture's area. For
        // example, before any gesture an 889x500 picture in a 1000x500 view starts at left 55.5.
        matrix.mapRect(rect)
        // RectF compares coordinates, so the state and its readers are touched only when the area
        // actually moves.
        if (rect != rectState.value) rectState.value = rect
    }

    // pointerInput keyed on Unit keeps the same handler across recompositions.
    AndroidView(
        factory = {
            TextureView(it).apply {
                exoPlayer.setVideoTextureView(this)
                addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> applyTransform(this) }
            }
        },
        modifier = modifier.pointerInput(Unit, VideoPlayerTexturedMatrixHandler(matrixState)),
        update = {
            if (it.tag !== exoPlayer) {
                // The tag records which player the view is attached to, so update reattaches only
                // after remember has built a new player.
                exoPlayer.setVideoTextureView(it)
                it.tag = exoPlayer
            }
            applyTransform(it)
        }
    )
}
