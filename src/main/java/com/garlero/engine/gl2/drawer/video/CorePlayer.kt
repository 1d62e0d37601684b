/*
 * Decodes the video track of a local file onto a caller-supplied Surface. init opens the file,
 * picks the first video track, computes saved frame dimensions from the coded size, rotation and a
 * resolution cap, then configures and starts a decoder that renders to the surface. decode then
 * either renders the first frame at or after a requested time or plays from the current position
 * to the end of the stream. The state field moves IDLE → INITED in init, INITED → EXTRACTING →
 * INITED around each decode, and back to IDLE in releasePrivate. release during a decode only
 * clears work and sets requestingRelease, and decode finishes the teardown once its loop exits;
 * the expected order is init, any number of decode calls, then release.
 */
package com.garlero.engine.gl2.drawer.video

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Build
import android.util.Log
import android.view.Surface
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher

class CorePlayer {
    /**
     * Set in init and cleared in releasePrivate, together with decoder and outputSurface.
     */
    private var extractor: MediaExtractor? = null
    private var decoder: MediaCodec? = null
    private var outputSurface: Surface? = null
    private val verbose = true
    /**
     * Index of the first video track, or -1 when selectTrack finds none, in which case init throws
     * internally and releases.
     */
    var trackIndex: Int = 0
    /**
     * Output dimensions after the MAX_RESOLUTION cap and the portrait swap, each divided by size.
     */
    var savedFrameWidth: Int = 0
    var savedFrameHeight: Int = 0
    private var state = State.IDLE
    var isPortrait: Boolean = false
    /**
     * Divisor applied to the saved frame dimensions; at 1 it leaves them unchanged.
     */
    private val size = 1

    private val SDK_VERSION_INT = Build.VERSION.SDK_INT
    /**
     * Set when release arrives during EXTRACTING so that decode calls releasePrivate after its
     * loop returns.
     */
    private var requestingRelease = false
    /**
     * Guard checked by both extract loops before each step; stop clears it, and init sets it back
     * to true, since every release has gone through stop.
     */
    private var work = true
    private val scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher() + Job())

    // Shared buffer info used when extracting a frame at a given time
    val info = MediaCodec.BufferInfo()

    /**
     * Throws IllegalStateException unless the player is IDLE; that check sits outside the try. Any
     * later exception is printed and followed by release, so a failed init returns normally and
     * leaves the player IDLE.
     */
    fun init(inputFilePath: String, surface: Surface) {
        if (state != State.IDLE) {
            throw IllegalStateException("State has to be IDLE to call prepare")
        }
        outputSurface = surface
        try {

            val file = File(inputFilePath)
            // An unreadable path throws here and lands in the catch below, like every other
            // failure in this block.
            if (!file.canRead()) {
                throw FileNotFoundException("Unable to read $file")
            }
            extractor = MediaExtractor()
            extractor?.setDataSource(file.toString())
            trackIndex = selectTrack(extractor!!)
            if (trackIndex < 0) {
                throw IOException("No video track found in $file")
            }
            extractor?.selectTrack(trackIndex)
            val format = extractor?.getTrackFormat(trackIndex)


            // Get orientation
            val retriever = MediaMetadataRetriever()
            // The retriever is released in finally even if setDataSource throws; a non-numeric
            // rotation makes toInt throw, which the outer catch also handles.
            val rotation: Int
            try {
                retriever.setDataSource(file.absolutePath)
                // Rotation comes from container metadata. When it is absent the value falls back
                // to 0, which keeps the coded orientation.
                rotation =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                        ?.toInt() ?: 0
                Log.d(TAG, "Orientation: $rotation")
                Log.d(
                    TAG,
                    "Video duration: ${retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)}"
                )
            } finally {
                retriever.release()
            }


            var originalHeight = format!!.getInteger(MediaFormat.KEY_HEIGHT)
            var orginalWidth = format.getInteger(MediaFormat.KEY_WIDTH)

            // The longer side is capped at MAX_RESOLUTION and the shorter one scaled to keep the
            // aspect ratio; e.g. width 3840 and height 2160 give aspect 0.5625, so height becomes
            // (2000*0.5625).toInt() = 1125 and width 2000. Equal sides take the else branch and
            // both become 2000.
            if (originalHeight > MAX_RESOLUTION || orginalWidth > MAX_RESOLUTION) {
                val aspectRatio = originalHeight.toFloat() / orginalWidth.toFloat()
                if (originalHeight > orginalWidth) {
                    originalHeight = MAX_RESOLUTION
                    orginalWidth = (MAX_RESOLUTION / aspectRatio).toInt()
                } else {
                    originalHeight = (MAX_RESOLUTION * aspectRatio).toInt()
                    orginalWidth = MAX_RESOLUTION
                }
            }
            Log.d(TAG, "$originalHeight  h : w  $orginalWidth")

            // Only rotations of 90 or 270 degrees count as portrait; 0, 180 or missing metadata do
            // not.
            isPortrait = rotation == 90 || rotation == 270
            Log.d(TAG, "isPortrait:  $isPortrait")
            // On API 21 and above, portrait puts the larger side in height; e.g. coded width 1920
            // and height 1080 with rotation 90 give a saved width of 1080 and a saved height of
            // 1920. Landscape and older APIs keep the coded sides as they are.
            if (SDK_VERSION_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (isPortrait) {
                    savedFrameHeight =
                        (if (originalHeight > orginalWidth) originalHeight else orginalWidth) / size
                    savedFrameWidth =
                        (if (originalHeight >= orginalWidth) orginalWidth else originalHeight) / size
                } else {
                    savedFrameHeight = originalHeight / size
                    savedFrameWidth = orginalWidth / size
                }

            } else {
                savedFrameHeight = originalHeight / size
                savedFrameWidth = orginalWidth / size
            }

            if (verbose) {
                Log.d(
                    TAG, "Video size: " +
                            format.getInteger(MediaFormat.KEY_WIDTH) + "x" +
                            format.getInteger(MediaFormat.KEY_HEIGHT)
                )
            }
            // The fallback keeps a null mime out of createDecoderByType; if no decoder handles the
            // type, the exception goes to the catch below.
            val mime = format.getString(MediaFormat.KEY_MIME) ?: "noMime"
            decoder = MediaCodec.createDecoderByType(mime)
            Log.d(TAG, "Mime :  $mime")
            // Configuring with the surface makes output buffers render there when released with
            // render set to true, and flags 0 selects decoding rather than encoding.
            decoder?.configure(format, outputSurface, null, 0)
            decoder?.start()
            // INITED is set only after start succeeded.
            state = State.INITED
            work = true
        } catch (e: Exception) {
            e.printStackTrace()
            release()

        }
    }

    /**
     * Returns the index of the first track whose mime starts with "video/", or -1 when no track
     * matches.
     */
    private fun selectTrack(extractor: MediaExtractor): Int {
        val numTracks = extractor.trackCount
        for (i in 0 until numTracks) {
            val format = extractor.getTrackFormat(i)
            val mime = format.getString(MediaFormat.KEY_MIME)!!
            if (mime.startsWith("video/")) {
                if (verbose) {
                    Log.d(TAG, "Extractor selected track $i ($mime): $format")
                }
                return i
            }
        }
        return -1
    }

    /**
     * Only clears the flag; the loops see it between steps, and nothing is released here.
     */
    fun stop() {
        work = false
    }

    /**
     * time is in microseconds, since it goes to seekTo and is compared with presentationTimeUs. A
     * value of 0 or more seeks and renders one frame, while a negative value decodes from the
     * current position to end of stream. If a release was requested meanwhile, the teardown
     * happens here after the state returns to INITED.
     */
    fun decode(time: Long) {

        val timeRef = System.currentTimeMillis()
        if (state != State.INITED) {
            throw IllegalStateException("Player is not initialized")
        }
        state = State.EXTRACTING

        if (time >= 0) {
            doExtractAtTime(extractor!!, trackIndex, decoder!!, time)
        } else {
            doExtract(extractor!!, trackIndex, decoder!!, time)
        }
        Log.d(TAG, "decode frame time is: ${(System.currentTimeMillis() - timeRef)}")
        state = State.INITED
        if (requestingRelease) {
            releasePrivate()
        }
    }

    /**
     * Each pass feeds at most one sample and drains at most one output buffer, each waiting up to
     * 1000 µs, until output end-of-stream or until work is cleared. It uses its own BufferInfo
     * rather than the shared field.
     */
    private fun doExtract(
        extractor: MediaExtractor,
        trackIndex: Int,
        decoder: MediaCodec,
        time: Long
    ) {
        val TIMEOUT_USEC = 1000
        val decoderInputBuffers: Array<ByteBuffer> = decoder.getInputBuffers()
        val info = MediaCodec.BufferInfo()
        var inputChunk = 0

        var outputDone = false
        var inputDone = false
        if (verbose) {
            Log.d(TAG, "Start extract loop...")
        }
        while (!outputDone && work) {

            if (!inputDone && work) {
                val inputBufIndex: Int = decoder.dequeueInputBuffer(TIMEOUT_USEC.toLong())
                if (inputBufIndex >= 0) {
                    val inputBuf: ByteBuffer = decoderInputBuffers[inputBufIndex]
                    val chunkSize: Int = extractor.readSampleData(inputBuf, 0)
                    // A negative size means the extractor has no more samples, so an empty buffer
                    // flagged end-of-stream is queued, and no further input is fed.
                    if (chunkSize < 0) {
                        decoder.queueInputBuffer(
                            inputBufIndex, 0, 0, 0L,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM
                        )
                        inputDone = true
                        if (verbose) {
                            Log.d(TAG, "sent input EOS")
                        }
                    } else {
                        if (extractor.getSampleTrackIndex() != trackIndex) {
                            Log.w(
                                TAG, "WEIRD: got sample from track " +
                                        extractor.getSampleTrackIndex() + ", expected " + trackIndex
                            )
                        }
                        // The sample's timestamp is passed along so that the decoded buffer
                        // carries the same presentationTimeUs; advance runs only after the sample
                        // has been queued.
                        val presentationTimeUs: Long = extractor.getSampleTime()
                        decoder.queueInputBuffer(
                            inputBufIndex, 0, chunkSize,
                            presentationTimeUs, 0 /*flags*/
                        )
                        if (verbose) {
                            Log.d(
                                TAG, "submitted frame $inputChunk to dec, size=" +
                                        chunkSize + " at " + presentationTimeUs + " orig time was " + time
                            )
                        }
                        inputChunk++
                        extractor.advance()
                    }
                } else {
                    if (verbose) {
                        Log.d(TAG, "input buffer not available")
                    }
                }
            }

            if (!outputDone && work) {
                val decoderStatus: Int = decoder.dequeueOutputBuffer(info, TIMEOUT_USEC.toLong())
                if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (verbose) {
                        Log.d(TAG, "no output from decoder available")
                    }
                } else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    if (verbose) {
                        Log.d(TAG, "decoder output buffers changed")
                    }
                } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    val newFormat: MediaFormat = decoder.getOutputFormat()
                    if (verbose) {
                        Log.d(TAG, "decoder output format changed: $newFormat")
                    }
                } else if (decoderStatus < 0) {
                    Log.d(
                        TAG,
                        "doExtract: unexpected result from decoder.dequeueOutputBuffer: $decoderStatus"
                    )
                } else {
                    if (verbose) {
                        Log.d(
                            TAG, "surface decoder given buffer " + decoderStatus +
                                    " (size=" + info.size + ")"
                        )
                    }
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        if (verbose) {
                            Log.d(TAG, "output EOS")
                        }
                        outputDone = true
                    }
                    // Empty buffers, such as a bare end-of-stream buffer, are released without
                    // rendering.
                    val doRender = info.size != 0
                    if (work) {
                        decoder.releaseOutputBuffer(decoderStatus, doRender)
                    }
                }
            }
        }
    }

    /**
     * Decoding has to start at a sync frame, so the extractor seeks to the one at or before time.
     * Frames between it and time are decoded but dropped; e.g. with sync frames every 1 s and time
     * 2.5 s, decoding starts at 2 s and the first frame with a timestamp of 2.5 s or more is
     * rendered. It writes into the shared info field.
     */
    private fun doExtractAtTime(
        extractor: MediaExtractor,
        trackIndex: Int,
        decoder: MediaCodec,
        time: Long
    ) {
        val TIMEOUT_USEC = 1000
        val decoderInputBuffers: Array<ByteBuffer> = decoder.getInputBuffers()
        extractor.seekTo(time, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        var inputChunk = 0

        var outputDone = false
        var inputDone = false
        if (verbose) {
            Log.d(TAG, "Start extract loop...")
        }
        while (!outputDone && work) {

            val doRender: Boolean
            if (!inputDone && work) {
                val inputBufIndex: Int = decoder.dequeueInputBuffer(TIMEOUT_USEC.toLong())
                if (inputBufIndex >= 0) {
                    val inputBuf: ByteBuffer = decoderInputBuffers[inputBufIndex]
                    val chunkSize: Int = extractor.readSampleData(inputBuf, 0)
                    if (chunkSize < 0) {
                        decoder.queueInputBuffer(
                            inputBufIndex, 0, 0, 0L,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM
                        )
                        inputDone = true
                        if (verbose) {
                            Log.d(TAG, "sent input EOS")
                        }
                    } else {
                        if (extractor.getSampleTrackIndex() != trackIndex) {
                            Log.w(
                                TAG, "WEIRD: got sample from track " +
                                        extractor.getSampleTrackIndex() + ", expected " + trackIndex
                            )
                        }
                        val presentationTimeUs: Long = extractor.getSampleTime()
                        decoder.queueInputBuffer(
                            inputBufIndex, 0, chunkSize,
                            presentationTimeUs, 0 /*flags*/
                        )
                        if (verbose) {
                            Log.d(
                                TAG, "submitted frame $inputChunk to dec, size=" +
                                        chunkSize + " at " + presentationTimeUs + " orig time was " + time
                            )
                        }
                        inputChunk++
                        extractor.advance()
                    }
                } else {
                    if (verbose) {
                        Log.d(TAG, "input buffer not available")
                    }
                }
            }

            if (!outputDone && work) {
                val decoderStatus: Int = decoder.dequeueOutputBuffer(info, TIMEOUT_USEC.toLong())
                if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (verbose) {
                        Log.d(TAG, "no output from decoder available")
                    }
                } else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    if (verbose) {
                        Log.d(TAG, "decoder output buffers changed")
                    }
                } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    val newFormat: MediaFormat = decoder.getOutputFormat()
                    if (verbose) {
                        Log.d(TAG, "decoder output format changed: $newFormat")
                    }
                } else if (decoderStatus < 0) {
                    Log.d(
                        TAG,
                        "doExtract: unexpected result from decoder.dequeueOutputBuffer: $decoderStatus"
                    )
                } else {
                    if (verbose) {
                        Log.d(
                            TAG, "surface decoder given buffer " + decoderStatus +
                                    " (size=" + info.size + ")"
                        )
                    }
                    // If end-of-stream arrives before a frame reaches time, that buffer is dropped
                    // below and the loop ends with nothing rendered.
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        if (verbose) {
                            Log.d(TAG, "output EOS")
                        }
                        outputDone = true
                    }
                    doRender = info.size != 0
                    if (work) {
                        // Frames before the requested time are dropped without rendering
                        if (info.presentationTimeUs < time) {
                            decoder.releaseOutputBuffer(decoderStatus, false)
                        } else {
                            decoder.releaseOutputBuffer(decoderStatus, doRender)
                            // Stops after the first rendered frame; decoded frames still queued
                            // are discarded by the flush below.
                            outputDone = true
                        }
                    }
                }
            }
        }
        // Frames queued past the requested one are dropped, so the next call starts clean.
        decoder.flush()
    }

    /**
     * Stopping first makes a running extract loop exit at its next check; while EXTRACTING the
     * actual teardown is left to decode through requestingRelease.
     */
    fun release() {
        stop()
        if (state == State.EXTRACTING) {
            requestingRelease = true
            return
        }

        releasePrivate()
    }

    /**
     * Stops and releases the decoder, then the extractor, each in its own try, so that a decoder
     * exception is printed and does not skip the extractor release. It ends in IDLE, so init can
     * run again.
     */
    private fun releasePrivate() {
        if (state == State.INITED) {
            decoder?.stop()
        }

        // Only the reference is dropped; the Surface itself is not released here.
        if (outputSurface != null) {
            outputSurface = null
        }


        try {
            if (decoder != null) {
                decoder?.stop()
                decoder?.release()
                decoder = null
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (extractor != null) {
                extractor?.release()
                extractor = null
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        requestingRelease = false
        state = State.IDLE
    }

    companion object {
        /**
         * Upper bound on the longer frame side applied in init.
         */
        const val MAX_RESOLUTION = 2000
        const val TAG = "FrameExtractor"
    }

    private enum class State { IDLE, INITED, EXTRACTING }


}
