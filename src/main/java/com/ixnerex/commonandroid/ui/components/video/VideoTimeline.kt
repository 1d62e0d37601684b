/*
 * Reads video metadata (duration, and resolution corrected for rotation) through a retriever
 * wrapper, and draws a horizontal strip of thumbnail frames in Compose. VideoTimeLine remembers a
 * VideoTimelineState. LoadVideoFramesInState fills that state from a FrameLoader on an IO
 * coroutine, and EngineTimeLinePrepared hands the state's frames and frame count to BasicTimeLine
 * for painting. The frame count comes from the strip's aspect ratio divided by the loader's
 * frameRatio. Disposing the effect cancels loading and empties the frame list.
 */
package com.ixnerex.commonandroid.ui.components.video

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.garlero.engine.model.Resolution
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.ceil

private const val TAG = "VideoTimeline"

/**
 * Длинна видео в мс.
 */
fun getVideoDurationMillis(uri: Uri?, context: Context): Long {
    // A null uri returns 0 without creating a retriever.
    if (uri == null) return 0L

    val duration = withMetadataRetriever(uri, context) { retriever ->
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
    }
    // Duration is null when the key is missing or the retriever failed, so either case yields 0.
    return (duration ?: 0L)
        .also { Log.d(TAG, "rememberDuration: $it") }

}

/**
 * Разрешение видео с учётом поворота.
 */
fun getVideoAspectRatio(uri: Uri?, context: Context): Resolution {
    // A null uri, or a failed read further down, falls back to FHD_PORT.
    if (uri == null) return Resolution.FHD_PORT

    val resolution = withMetadataRetriever(uri, context) { retriever ->
        val w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 1
        val h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 1

        val orientation = retriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
        )?.toInt() ?: 0

        // A rotation of 90 or 270 swaps the sides, so a stream 1920 wide and 1080 high with
        // rotation 90 becomes Resolution(1080, 1920).
        if (orientation == 0 || orientation == 180) Resolution(w, h) else Resolution(h, w)
    }

    return (resolution ?: Resolution.FHD_PORT)
        .also { Log.d(TAG, "getVideoAspectRatio: $it") }
}

/**
 * Wraps the [MediaMetadataRetriever] life cycle: the retriever is always released,
 * also when [read] throws, and unreadable videos yield `null` instead of throwing.
 */
private fun <T> withMetadataRetriever(
    uri: Uri,
    context: Context,
    read: (MediaMetadataRetriever) -> T?,
): T? {
    val retriever = MediaMetadataRetriever()
    return try {
        // If setDataSource or read throws, the catch logs the error and returns null.
        retriever.setDataSource(context, uri)
        read(retriever)
    } catch (exception: Exception) {
        Log.w(TAG, "could not read metadata of $uri", exception)
        null
    } finally {
        // Release runs in finally, and its own failure is only logged so it cannot replace the
        // returned result.
        try {
            retriever.release()
        } catch (exception: Exception) {
            Log.w(TAG, "could not release retriever for $uri", exception)
        }
    }
}

/**
 * Длинна видео в сек.
 */
fun getVideoDurationSeconds(uri: Uri?, context: Context): Float {
    // For example, 2500 ms becomes 2.5f.
    return getVideoDurationMillis(uri, context)
        .let { it / 1000f }
}

@Composable
fun rememberVideoDuration(uri: Uri?, context: Context): State<Float> {
    // Shows 1.0f until the IO read finishes, and restarts only when uri changes, not when context
    // changes.
    return produceState(1.0f, uri) {
        value = withContext(Dispatchers.IO) { getVideoDurationSeconds(uri, context) }
    }
}


@Composable
fun BasicTimeLine(
    modifier: Modifier = Modifier,
    loadedFramesState: State<List<Bitmap>>,
    realFrames: Int
) {
    Spacer(modifier
        .clip(RectangleShape)
        .drawWithCache {
            // Reading the state inside the cache block makes the cache rebuild whenever a new
            // frame list is published.
            val frames = loadedFramesState.value.map { it.asImageBitmap() }
            onDrawBehind {
                frames.forEachIndexed { index, bmp ->
                    if (bmp.asAndroidBitmap().isRecycled)
                        return@forEachIndexed
                    // The strip width is split into realFrames slots, so a width of 700 with 7
                    // frames puts index 2 at x=200. Each frame is scaled to the strip height while
                    // keeping its aspect, so a 160x90 bitmap at height 100 becomes 177 wide.
                    drawImage(
                        image = bmp,
                        dstOffset = IntOffset(
                            x = (size.width / realFrames * index).toInt(),
                            y = 0
                        ),
                        dstSize = IntSize(
                            width = (size.height / bmp.height * bmp.width).toInt(),
                            height = this@onDrawBehind.size.height.toInt()
                        )
                    )
                }
            }
        }
    )
}

@Composable
fun VideoTimeLine(
    modifier: Modifier = Modifier,
    uri: Uri,
    aspectRatio: Float = 7f,
    clipRange: LongRange? = null,
) {
    val state = rememberVideoTimelineState()
    LoadVideoFramesInState(state, aspectRatio, uri, clipRange)

    EngineTimeLinePrepared(modifier, state)
}

@Composable
fun LoadVideoFramesInState(
    state: VideoTimelineState,
    aspectRatio: Float = 7f,
    uri: Uri,
    clipRange: LongRange? = null,
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // A change to any key disposes the previous run, cancelling its job, and starts loading again.
    DisposableEffect(state.key, clipRange, uri, aspectRatio) {
        var job: Job? = null
        try {
            // If building the loader throws, the error is logged and no job starts, leaving
            // state.realFrames unchanged.
            val loader = FrameLoader(
                context = context,
                uri = uri,
                clipRange = clipRange
            )
            // For example, aspectRatio 7 divided by a frameRatio of 0.5625 gives 12.44, which
            // rounds up to 13 frames.
            val realFrames = ceil(aspectRatio / loader.frameRatio)
                .toFloat()
                .toInt()
            state.realFrames.value = realFrames

            job = scope.launch(Dispatchers.IO) {
                loader.loadFrames(
                    realFrames = realFrames,
                    onFrameLoaded = { frames ->
                        val loading = this@launch.coroutineContext[Job]
                        scope.launch {
                            // The frames are posted back through the composition scope, and they
                            // are discarded if loading was cancelled so the list cleared by
                            // onDispose is not overwritten.
                            if (loading?.isCancelled != true) state.loadedFramesState.value = frames
                        }
                    },
                    isActive = { this@launch.isActive }
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "LoadVideoFramesInState: ", e)
        }

        onDispose {
            // Cancels the loading job first; frames it still delivers afterwards are dropped.
            job?.cancel()

            // Clearing the list stops BasicTimeLine from drawing frames that belong to the
            // previous uri or range.
            state.loadedFramesState.value = emptyList()
        }
    }
}

/**
 * В этом тайм-лайне кадры загружаются в ленту линейно. На вход подается список - на n-ую
 * позицию будет положен n-ый кадр.
 */
@Composable
fun EngineTimeLinePrepared(
    modifier: Modifier = Modifier,
    state: VideoTimelineState = rememberVideoTimelineState(),
) {
    // realFrames is read during composition, so updating it recomposes the strip.
    BasicTimeLine(
        modifier = modifier,
        loadedFramesState = state.loadedFramesState,
        realFrames = state.realFrames.value
    )
}

@Composable
fun rememberVideoTimelineState() = remember { VideoTimelineState() }
