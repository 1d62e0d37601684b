/*
 * Describes an encoder setup (resolution tier, frame rate, bitrate) and probes the device's
 * MediaCodecList for an HEVC or AVC encoder that accepts it. findCodecCandidate does the probing:
 * it scales a landscape size by the tier's scaleFactor, rounds it to each encoder's alignment, and
 * keeps encoders whose bitrate range and size/rate checks pass. isSupportCodec, filterList and
 * getBaseSupported wrap it as yes/no checks, and getMostCloseSupportCodec lowers bitrate, tier and
 * frame rate until a probe succeeds. Sizes go through land first because the probe expects width
 * >= height.
 */
package com.garlero.engine.codec

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.util.Log

import com.garlero.engine.model.Resolution

/**
 * resolution is a tier that scales the size passed to the probes, not a pixel size; the defaults
 * are HD, 60 fps and 20 Mbps.
 */
data class CodecConfig(
    val resolution: CodecResolution = CodecResolution.HD,
    val fps: Int = 60,
    // baseline of 60fps is 20 Mbps for 1080p,
    // baseline 30fps is 10 Mbps for 1080p,
    // near version for 45 fps is 15 Mbps
    val bitrate: Long = BITRATE_1080P_60FPS
    // note about resolution.
    // default resolution is landscape(wxh).
    // to obtain portrait resolution you need to (hxw)
) {
    companion object {

        val BITRATE_1080P_60FPS = 20_000_000L
        val BITRATE_1080P_45FPS = 15_000_000L
        val BITRATE_1080P_30FPS = 10_000_000L

        /**
         * Encoders must offer one of these MIME types to be considered; preference between them is
         * set later by codec name, not by this order.
         */
        private val types = arrayListOf("video/hevc", "video/avc") // take first configuration that fit
        private const val TAG = "CodecConfig"
        /**
         * Runs when the companion is first initialized and probes HD at 30 fps for 1920x1080; the
         * result is discarded, so its only effect is the log output.
         */
        init {
            findCodecCandidate(
                CodecConfig(resolution = CodecResolution.HD, bitrate = 20_000_000, fps = 30),
                Resolution(1920, 1080)
            )
        }

        /**
         * Maps fps to a bitrate band: 60 and up gives 20 Mbps, 31 to 59 gives 15 Mbps, and
         * anything else, including 0 or negative values, gives 10 Mbps. For example, 45 gives
         * 15_000_000.
         */
        fun getBitrateForFrameRate(fps: Int): Long {
            return when {
                fps >= 60 -> BITRATE_1080P_60FPS
                fps in 31..<60 -> BITRATE_1080P_45FPS
                else -> BITRATE_1080P_30FPS
            }
        }

        // Find base maximum supported codec config, falling back to the default one
        fun getBaseSupported(
            resolution: Resolution,
        ): CodecConfig {
            // 1080x1920 / 60 / 20_000_000
            if (isSupportCodec(
                    CodecConfig(
                        resolution = CodecResolution.HD,
                    ),
                    resolution
                )
            ) {
                // These values equal the defaults the probe above just accepted.
                return CodecConfig(
                    resolution = CodecResolution.HD,
                    fps = 60,
                    bitrate = BITRATE_1080P_60FPS
                )
            }
            // 1080x1920 / 30 / 20_000_000
            val config0 = CodecConfig(
                resolution = CodecResolution.HD,
                fps = 30,
                bitrate = BITRATE_1080P_60FPS
            )
            // Second try keeps 20 Mbps but drops to 30 fps.
            if (isSupportCodec(config0, resolution)) {
                return config0
            }
            CodecConfig()
            // When neither probe passes, the defaults (HD, 60 fps, 20 Mbps) are returned without
            // any further probe.
            return CodecConfig()
        }

        /**
         * Multiplies both sides by the tier's factor and truncates toward zero; a factor of 0.5
         * would turn 1920x1080 into 960x540.
         */
        private fun projectOnConfig(res: Resolution, config: CodecConfig): Resolution {
            return Resolution(
                (res.w * config.resolution.scaleFactor()).toInt(),
                (res.h * config.resolution.scaleFactor()).toInt(),
            )
        }

        /**
         * Keeps, in input order, the items whose size from r passes an HD, 30 fps probe at the
         * default 20 Mbps. Empty input gives an empty list, and each item costs a full scan of the
         * codec list.
         */
        fun <T> filterList(list: List<T>, r: (T) -> Resolution): List<T> {
            val suitable = ArrayList<T>()
            list.forEach {
                if (isSupportCodec(
                        CodecConfig(resolution = CodecResolution.HD, fps = 30),
                        r(it)
                    )
                ) {
                    suitable.add(it)
                }
            }
            return suitable
        }

        // if cannot find return null
        private fun getClosestBitrateSupport(config: CodecConfig, res: Resolution): CodecConfig? {
            // Tries the given bitrate, then half, then a quarter. For example, 20_000_000 also
            // tries 10_000_000 and 5_000_000 before returning null. Integer division truncates odd
            // values.
            if (findCodecCandidate(config, land(res)) != null) {
                return config
            }
            val config1 = config.copy(bitrate = config.bitrate / 2)
            if (findCodecCandidate(config1, land(res)) != null) {
                return config1
            }
            val config2 = config1.copy(bitrate = config1.bitrate / 2)
            if (findCodecCandidate(config2, land(res)) != null) {
                return config2
            }
            return null
        }

        /**
         * Each step runs the three-level bitrate halving. The steps are the given tier, one tier
         * lower, two tiers lower, and then, with fps halved, the same tier and two lower ones. The
         * first config a probe accepts is returned, otherwise null.
         */
        fun getMostCloseSupportCodec(
            config: CodecConfig,
            res: Resolution
        ): CodecConfig? {
            // try maybe bitrate is only the problem
            val c1 = getClosestBitrateSupport(config, res)
            if (c1 != null) {
                return c1
            }
            // try lower resolution
            val lowerResolutionConfig = config.copy(resolution = config.resolution.lower())
            val c2 = getClosestBitrateSupport(lowerResolutionConfig, res)
            if (c2 != null) {
                return c2
            }
            val lowerResolutionConfig2 = lowerResolutionConfig.copy(resolution = lowerResolutionConfig.resolution.lower())
            val c3 = getClosestBitrateSupport(lowerResolutionConfig2, res)
            if (c3 != null) {
                return c3
            }
            // Fps is halved only when it is above 2, so 1 or 2 fps skips the last three probes; 60
            // fps retries at 30.
            if (lowerResolutionConfig2.fps > 2) {
                val lowerFpsConfig = lowerResolutionConfig2.copy(fps = lowerResolutionConfig2.fps / 2)
                val c4 = getClosestBitrateSupport(lowerFpsConfig, res)
                if (c4 != null) {
                    return c4
                }

                val lowerFpsAndResConfig = lowerFpsConfig.copy(resolution = lowerFpsConfig.resolution.lower())
                val c5 = getClosestBitrateSupport(lowerFpsAndResConfig, res)
                if (c5 != null) {
                    return c5
                }

                val lowerFpsAndResConfig2 = lowerFpsAndResConfig.copy(resolution = lowerFpsAndResConfig.resolution.lower())
                val c6 = getClosestBitrateSupport(lowerFpsAndResConfig2, res)
                if (c6 != null) {
                    return c6
                }
            }
            return null
        }

        /**
         * The size is turned to landscape first because findCodecCandidate expects width >=
         * height.
         */
        fun isSupportCodec(
            config: CodecConfig,
            res: Resolution,
        ): Boolean {
            return findCodecCandidate(config, land(res)) != null
        }

        /**
         * Swaps the sides only when width < height, so 1080x1920 becomes 1920x1080; square and
         * landscape sizes pass through unchanged.
         */
        private fun land(res: Resolution): Resolution {
            if (res.w < res.h) {
                return Resolution(res.h, res.w)
            }
            return res
        }

        /**
         * Reads capabilities for the codec's first supported type that is in types. first{} throws
         * if there is none, but the only caller passes encoders already filtered on types.
         */
        private fun logInfo(codec: MediaCodecInfo) {
            val cap =
                codec.getCapabilitiesForType(codec.supportedTypes.first { it in types }).videoCapabilities

            Log.d(TAG,
                codec.name + " " + codec.supportedTypes
                    .joinToString {
                        return@joinToString it
                    }
                        + " fps: " + cap.supportedFrameRates + " bps: " + cap.bitrateRange + " W: " + cap.supportedWidths + " H: " + cap.supportedHeights
                        + " WA: " + cap.widthAlignment + " HA: " + cap.heightAlignment
            )
        }

        fun findCodecCandidate(
            config: CodecConfig,
            res: Resolution, // must be landscape already,
        ): CodecCandidate? {
            val projectedResolution = projectOnConfig(res,
                config
            )
            Log.d(TAG, "Looking for config : ------ ${projectedResolution.w} x ${projectedResolution.h}  ${config.fps} fps ${config.bitrate} bps --------------------")

            // The encoder list is rebuilt on every call; only encoders offering HEVC or AVC stay.
            val codecs = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
                .filter { it.isEncoder }
                .filter {
                    it.supportedTypes.intersect(types).isNotEmpty()
                }

            Log.d(TAG, "have ${codecs.size} video encoders")

            // Logging only: prints each encoder's capabilities and the unaligned size/rate check
            // without affecting the result.
            codecs.forEach { codec ->
                logInfo(codec)

                Log.d(TAG, "SUPPORT: ${codec.getCapabilitiesForType(codec.supportedTypes.first { it in types }).videoCapabilities
                    .areSizeAndRateSupported(
                        projectedResolution.w,
                        projectedResolution.h,
                        config.fps.toDouble()
                    )}")
            }

            // Capabilities come from the codec's first HEVC/AVC type, the one that let it
            // through.
            val suitable = codecs.filter { codec ->
                val videoCap =
                    codec.getCapabilitiesForType(codec.supportedTypes.first { it in types }).videoCapabilities

                // round the size down to the encoder's width and height alignment
                val widthAfterCut = (projectedResolution.w / videoCap.widthAlignment) * videoCap.widthAlignment
                // For example, 1080 with heightAlignment 16 becomes 1072. The aligned size, not
                // the requested one, is checked and stored in the candidate.
                val heightAfterCut = (projectedResolution.h / videoCap.heightAlignment) * videoCap.heightAlignment

                // toInt() narrows the Long bitrate, which fits for values up to about 2.1 billion
                // bps. Both the bitrate range and the aligned size at config.fps must pass.
                videoCap.bitrateRange.contains(config.bitrate.toInt()) &&
                (
                    videoCap.areSizeAndRateSupported(
                        widthAfterCut,
                        heightAfterCut,
                        config.fps.toDouble()
                    )
                )
            }.map { codec ->
                val videoCap =
                    codec.getCapabilitiesForType(codec.supportedTypes.first { it in types }).videoCapabilities

                // Recomputed with the same formula, so the candidate carries the aligned size that
                // passed the filter.
                val widthAfterCut = (projectedResolution.w / videoCap.widthAlignment) * videoCap.widthAlignment
                val heightAfterCut = (projectedResolution.h / videoCap.heightAlignment) * videoCap.heightAlignment

                CodecCandidate(
                    name = codec.name,
                    bitrate = config.bitrate,
                    frameRate = config.fps,
                    w = widthAfterCut,
                    h = heightAfterCut,
                    _codecInfo = codec
                )
            }
            // Preference goes by a case-sensitive substring of the codec name, not by MIME type. A
            // name with hevc wins, then avc, then the first remaining encoder in list order; the
            // result is null when none qualify.
            val go = suitable.firstOrNull { it.name.contains("hevc") } ?:
            suitable.firstOrNull { it.name.contains("avc") } ?: suitable.firstOrNull()
            Log.d(TAG, "isSupportNew: RESULT is $go")
            return go
        }

        /**
         * True if any hardware-accelerated encoder lists the format. Only each encoder's first
         * supported type is checked, and any MIME type counts, not just HEVC or AVC.
         */
        fun supportEncoderColorFormat(format: Int = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar): Boolean {
            return MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
                .filter { it.isEncoder && it.isHardwareAccelerated }
                .filter {
                    val cap = it.getCapabilitiesForType(it.supportedTypes[0])
                    cap.colorFormats.contains(format)
                }
                .isNotEmpty()
        }
    }
}
