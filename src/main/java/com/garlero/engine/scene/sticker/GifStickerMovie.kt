/*
 * Plays a GIF file as a drawable stage element. Assigning gifPath reads the whole file, parses its
 * header, builds a Glide StandardGifDecoder and precomputes each frame's start time. drawSimple
 * then asks frameAt for a bitmap. frameAt maps the time to a frame through frameIndexAt and
 * decodes forward from the decoder's current frame, rewinding only when playback goes backwards.
 * The decoder, frame, frameIndex and decodeFailed fields are shared state that release resets
 * together.
 */
package com.garlero.engine.scene.sticker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log

import com.bumptech.glide.gifdecoder.GifHeaderParser
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.serialization.StageGifJsonEntity
import com.garlero.engine.scene.serialization.StageJsonSerializableEntity

import java.io.File
import java.nio.ByteBuffer

/**
 * An animated sticker that plays a GIF file.
 *
 * The file is read and its header parsed once per [gifPath]; frames are then decoded
 * incrementally, restarting from the first frame only when playback goes backwards.
 */
class GifStickerMovie(x: Float = 0f, y: Float = 0f) : BasicStageElement(x, y), StageJsonSerializableEntity {

    constructor(x: Float = 0f, y: Float = 0f, f: File) : this(x, y) {
        gifPath = f.absolutePath
    }

    /**
     * Once set, frameAt stops decoding and keeps returning the last good frame, which may be null.
     * Only release clears it.
     */
    private var decodeFailed = false

    private var decoder: StandardGifDecoder? = null
    private var frame: Bitmap? = null
    private val originRect = Rect()

    private val framePaint = Paint(Paint.FILTER_BITMAP_FLAG)

    /** Bitmap provider for the decoder. */
    private val bitmapPool = FrameBitmapPool()

    /**
     * Cumulative start time in ms of each frame. For delays of 100, 50 and 200 this is [0, 100,
     * 150], and duration becomes 350.
     */
    private var frameStarts = IntArray(0)
    var duration = 0
        private set

    private var frameIndex: Int = NO_FRAME

    var gifPath: String? = null
        set(value) {
            val same = value == field
            field = value

            // Reassigning the same path is skipped only while a decoder exists, so the same path
            // after a failed load tries again.
            if (same && decoder != null) return

            if (value.isNullOrEmpty()) release() else load(value)
        }

    private fun load(path: String) {
        // Clears the previous GIF first, so a failed load leaves the element empty rather than
        // showing the old file.
        release()
        try {
            loadOrThrow(path)
        } catch (e: Exception) {
            Log.w(TAG, "could not decode gif $path", e)
            release()
        } catch (e: OutOfMemoryError) {
            Log.w(TAG, "not enough memory to decode gif $path", e)
            release()
        }
    }

    private fun loadOrThrow(path: String) {
        val data = File(path).readBytes()
        val parser = GifHeaderParser()
        val header = try {
            parser.setData(data).parseHeader()
        } finally {
            // Runs in finally, so the parser drops its data even when parsing throws.
            parser.clear()
        }

        // A nonzero status means the header could not be parsed. Returning here leaves decoder
        // null, so nothing is drawn.
        if (header.status != 0 || header.numFrames < 1) {
            Log.w(TAG, "unusable gif: status=${header.status} frames=${header.numFrames} path=$path")
            return
        }

        val gifDecoder = StandardGifDecoder(bitmapPool, header, ByteBuffer.wrap(data))
        gifDecoder.setDefaultBitmapConfig(Bitmap.Config.ARGB_8888)

        var total = 0
        val starts = IntArray(header.numFrames) { i ->
            val start = total
            // Negative delays count as 0, so frameStarts never decreases.
            total += gifDecoder.getDelay(i).coerceAtLeast(0)
            start
        }

        decoder = gifDecoder
        frameStarts = starts
        duration = total

        if (header.width > 0 && header.height > 0) {
            // Fits the image to DEFAULT_WIDTH_PX wide. A 150-px-wide GIF gets scale 2.
            scale = DEFAULT_WIDTH_PX / header.width
            originRect.set(0, 0, header.width, header.height)
            rect.set(originRect)
        }
    }

    val frameCount: Int get() = frameStarts.size

    val isAnimated: Boolean get() = frameStarts.size > 1

    override fun countDrawHashCode(time: Long): Int {
        // Or-ing with 1 makes the multiplier odd and so nonzero. A change of frame therefore
        // changes the hash.
        return super.countDrawHashCode(time) + (id.hashCode() or 1) * frameIndexAt(time)
    }

    private fun frameIndexAt(time: Long): Int {
        if (frameStarts.isEmpty()) return NO_FRAME
        if (frameStarts.size == 1 || duration <= 0) return 0

        // Wraps the time into [0, duration), including negative times. For time -50 and duration
        // 350 this gives -50 + 350 = 300.
        val positionMs = (time % duration).toInt().let { it + if (it < 0) duration else 0 }

        var from = frameIndex.coerceIn(0, frameStarts.size - 1)
        // The scan resumes from the cached frame unless playback wrapped or moved back. For starts
        // [0, 100, 150], a cached index 2 and position 120, the scan restarts at 0 and stops at
        // frame 1.
        if (frameStarts[from] > positionMs) from = 0

        var index = from
        while (index + 1 < frameStarts.size && frameStarts[index + 1] <= positionMs) index++
        return index
    }

    private fun frameAt(time: Long): Bitmap? {
        val gifDecoder = decoder ?: return null
        val index = frameIndexAt(time)
        if (index == NO_FRAME) return null

        if (decodeFailed) return frame
        if (index == frameIndex && frame != null) return frame

        // The decoder only moves forward, so reaching an earlier frame, or a decoder that has not
        // started yet, needs a rewind.
        if (index < gifDecoder.currentFrameIndex || gifDecoder.currentFrameIndex < 0) {
            gifDecoder.resetFrameIndex()
        }
        // Caps the number of decode steps so the loop ends even if the decoder never reports the
        // target index.
        var budget = frameStarts.size + 1
        while (gifDecoder.currentFrameIndex != index && budget-- > 0) {
            gifDecoder.advance()
            val next = gifDecoder.nextFrame
            if (next == null) {
                decodeFailed = true
                Log.w(TAG, "decode stopped at frame ${gifDecoder.currentFrameIndex} " +
                    "of ${frameStarts.size}: $gifPath")
                break
            }
            frame = next
        }
        // Stores the decoder's actual position, which may fall short of index when decoding
        // stopped early.
        frameIndex = gifDecoder.currentFrameIndex
        return frame
    }

    private fun release() {
        decoder?.clear()
        decoder = null
        frame = null
        frameIndex = NO_FRAME
        decodeFailed = false
        frameStarts = IntArray(0)
        duration = 0
    }

    override fun drawSimple(canvas: Canvas, time: Long) {
        val source = frameAt(time) ?: return

        // The bitmap is stretched from its full size into rect.
        canvas.clipRect(rect)
        canvas.drawBitmap(source, null, rect, framePaint)
    }

    fun readFrom(data: StageGifSerializable) {
        // Setting gifPath loads the file and sets a default scale and rect. The restore call runs
        // afterwards, so its values take effect last.
        gifPath = data.gifPath
        restore(data.basic)
    }

    private fun readFromJsonEntity(data: StageGifJsonEntity) {
        gifPath = data.gifPath
        // The same order as readFrom: the file loads first, then the saved element state is
        // restored.
        restoreFromSerializableEntity(data)
    }

    fun getSerializable(): StageGifSerializable = StageGifSerializable(
        basic = getBasicSerializable(),
        gifPath = gifPath
    )

    override fun getJsonEntity(): BasicStageElementJsonEntity {
        return StageGifJsonEntity().apply {
            getBasicSerializableToEntity(this)
            gifPath = this@GifStickerMovie.gifPath
        }
    }

    fun copy(): GifStickerMovie {
        val movie = GifStickerMovie()
        // The copy reloads and decodes the file on its own. The base parameters are copied
        // afterwards, so they override the default scale from that load.
        gifPath?.let { movie.gifPath = it }
        copyBaseParametersTo(movie)
        return movie
    }

    companion object {

        //created on memory
        fun createFrom(data: StageGifSerializable, loader: StickerLoader): GifStickerMovie {
            val movie = GifStickerMovie()
            movie.readFrom(data)
            return movie
        }

        //restore from json
        fun createFrom(data: StageGifJsonEntity, loader: StickerLoader): GifStickerMovie {
            val movie = GifStickerMovie()
            movie.readFromJsonEntity(data)
            return movie
        }
    }
}
