package com.ixnerex.commonandroid.ui.components.video

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri

/**
 * Reads evenly spaced frames of the video at [uri], within [clipRange] (ms) or the whole video.
 * Throws when the video cannot be read.
 */
class FrameLoader(
    private val context: Context,
    private val uri: Uri,
    private val clipRange: LongRange? = null,
) {
    private val resolution = getVideoAspectRatio(uri, context)
    private val durationMs = getVideoDurationMillis(uri, context)

    /** Width / height of one frame as shown. */
    val frameRatio: Float = resolution.w.toFloat() / resolution.h

    init {
        require(durationMs > 0) { "no readable video at $uri" }
    }

    /**
     * Loads [realFrames] frames, the n-th from the n-th slot of the range, and hands the frames
     * loaded so far to [onFrameLoaded] after each one. Stops when [isActive] turns false.
     */
    fun loadFrames(realFrames: Int, onFrameLoaded: (List<Bitmap>) -> Unit, isActive: () -> Boolean) {
        if (realFrames <= 0) return
        val start = clipRange?.first?.coerceIn(0L, durationMs) ?: 0L
        val end = clipRange?.last?.coerceIn(start, durationMs) ?: durationMs
        val step = (end - start) / realFrames
        val frames = ArrayList<Bitmap>(realFrames)
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, uri)
            for (i in 0 until realFrames) {
                if (!isActive()) return
                // The middle of each slot, in microseconds.
                val timeUs = (start + step * i + step / 2) * 1000L
                val frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC) ?: continue
                val height = FRAME_HEIGHT.coerceAtMost(frame.height)
                val scaled = Bitmap.createScaledBitmap(frame, (height.toFloat() * frame.width / frame.height).toInt().coerceAtLeast(1), height, true)
                if (scaled !== frame) frame.recycle()
                frames.add(scaled)
                onFrameLoaded(frames.toList())
            }
        } finally {
            retriever.release()
        }
    }

    private companion object {
        const val FRAME_HEIGHT = 128
    }
}
