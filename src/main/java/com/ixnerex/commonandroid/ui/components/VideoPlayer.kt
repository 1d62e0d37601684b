/*
 * Plays a raw-resource video through ExoPlayer on a TextureView and scales the picture to the
 * chosen resize mode. A DisposableEffect builds one player per video and lifecycle owner,
 * publishes it through shared state, and ties pause and resume to the lifecycle. A LaunchedEffect
 * keeps playWhenReady in step with isPlaying and with the user's tap toggle. The AndroidView
 * attaches the current player to its view and reapplies videoResizeMatrix, which undoes the
 * TextureView's stretch.
 */
package com.ixnerex.commonandroid.ui.components

import android.graphics.Matrix
import android.view.TextureView
import androidx.annotation.RawRes
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer

/** Resize modes, numbered as in media3's AspectRatioFrameLayout. */
const val RESIZE_MODE_FIT = 0
const val RESIZE_MODE_FIXED_WIDTH = 1
const val RESIZE_MODE_FIXED_HEIGHT = 2
const val RESIZE_MODE_FILL = 3
const val RESIZE_MODE_ZOOM = 4

/**
 * Plays a raw video resource in a loop while isPlaying is true and the lifecycle is resumed. The
 * view stays transparent until the first frame is drawn. With useController a tap pauses or
 * resumes it.
 */
@Composable
fun VideoPlayer(
    modifier: Modifier = Modifier,
    @RawRes videoFile: Int,
    isPlaying: State<Boolean> = mutableStateOf(true),
    useController: Boolean = false,
    resizeMod: Int = RESIZE_MODE_FIT,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val videoUri = remember(videoFile) { RawResourceDataSource.buildRawResourceUri(videoFile) }
    // This state is not keyed. It holds whichever player the effect built last, so the AndroidView
    // update can attach it.
    val exoPlayer = remember { mutableStateOf<ExoPlayer?>(null) }
    // These three states are reset for each new video, so the view hides again until the new first
    // frame arrives and a user pause does not carry over.
    val firstFrameRendered = remember(videoUri) { mutableStateOf(false) }
    val videoSize = remember(videoUri) { mutableStateOf(IntSize.Zero) }
    val pausedByUser = remember(videoUri) { mutableStateOf(false) }

    // A new uri or lifecycle owner builds a fresh player. The effect's dispose result is the
    // VideoPlayerDisposable built from the same uri, owner, observer and player state.
    DisposableEffect(videoUri, lifecycleOwner) {
        val player = ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(videoUri))
            repeatMode = Player.REPEAT_MODE_ONE
            playWhenReady = isPlaying.value
            addListener(VideoPlayerFirstFrameListener(firstFrameRendered))
            addListener(object : Player.Listener {
                override fun onVideoSizeChanged(size: VideoSize) {
                    videoSize.value = IntSize(size.width, size.height)
                }
            })
            prepare()
        }
        // Writing this state recomposes, which reruns the AndroidView update and attaches this
        // player to the view.
        exoPlayer.value = player
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> player.pause()
                // Both flags are read again on resume, so a video the user paused stays paused
                // when the app comes back.
                Lifecycle.Event.ON_RESUME -> player.playWhenReady = isPlaying.value && !pausedByUser.value
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        VideoPlayerDisposable(videoUri, lifecycleOwner, observer, exoPlayer)
    }

    LaunchedEffect(videoUri) {
        // snapshotFlow emits only when the combined value changes, for example from true to false
        // on a tap.
        snapshotFlow { isPlaying.value && !pausedByUser.value }.collect(VideoPlayerPlayWhenReadyCollector(exoPlayer))
    }

    // Applied on every update and whenever the view is laid out again with another size.
    fun applyResize(textureView: TextureView) {
        val size = videoSize.value
        textureView.setTransform(videoResizeMatrix(textureView.width, textureView.height, size.width, size.height, resizeMod))
    }

    // update reads videoSize and the player state, so it runs again when either changes. onRelease
    // detaches the player from a discarded view.
    AndroidView(
        factory = { TextureView(it).apply { addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> applyResize(this) } } },
        modifier = modifier
            .alpha(if (firstFrameRendered.value) 1f else 0f)
            .then(if (useController) Modifier.clickable { pausedByUser.value = !pausedByUser.value } else Modifier),
        update = { textureView ->
            exoPlayer.value?.setVideoTextureView(textureView)
            applyResize(textureView)
        },
        onRelease = { exoPlayer.value?.clearVideoTextureView(it) }
    )
}

/**
 * A TextureView stretches the video over the whole view; this matrix scales it back about the
 * centre to fit (0), keep the width (1) or height (2), stay stretched (3) or fill and crop (4).
 */
internal fun videoResizeMatrix(viewWidth: Int, viewHeight: Int, videoWidth: Int, videoHeight: Int, resizeMode: Int): Matrix {
    val matrix = Matrix()
    // Any zero dimension, such as before the first onVideoSizeChanged, returns identity. The
    // picture then stays stretched, and the divisions below never see a zero.
    if (viewWidth == 0 || viewHeight == 0 || videoWidth == 0 || videoHeight == 0) return matrix
    val viewAspect = viewWidth.toFloat() / viewHeight
    val videoAspect = videoWidth.toFloat() / videoHeight
    // Take a 1000x500 view (aspect 2) and 1920x1080 video (aspect 1.78). wider is false, so FIT
    // takes the else branch: sx = 1.78 / 2 = 0.89 and sy = 1, giving a centred 889x500 picture.
    val wider = videoAspect > viewAspect
    // FIT keeps the full width when the video is wider than the view. ZOOM keeps the full width
    // when it is narrower, so the height overflows and the view crops it.
    val fixedWidth = resizeMode == RESIZE_MODE_FIXED_WIDTH || (resizeMode == RESIZE_MODE_FIT && wider) ||
        (resizeMode == RESIZE_MODE_ZOOM && !wider)
    val (sx, sy) = when {
        resizeMode == RESIZE_MODE_FILL -> 1f to 1f
        fixedWidth -> 1f to viewAspect / videoAspect
        else -> videoAspect / viewAspect to 1f
    }
    // Scaling about the view centre leaves equal bars or equal cropping on opposite sides.
    matrix.setScale(sx, sy, viewWidth / 2f, viewHeight / 2f)
    return matrix
}
