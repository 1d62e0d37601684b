package com.garlero.engine.codec

import android.media.MediaCodecInfo

/**
 * An encoder that fits a config, with the size cut to its alignment.
 */
data class CodecCandidate(
    val name: String,
    val bitrate: Long,
    val frameRate: Int,
    val w: Int,
    val h: Int,
    val _codecInfo: MediaCodecInfo
)

fun CodecCandidate.dumpToString(): String =
    "codec: $name ${_codecInfo.supportedTypes.joinToString()} ${w}x$h $frameRate fps $bitrate bps"
