package com.garlero.engine.codec

/**
 * Resolution tier of the encoded video, as a scale of the 1080p source size.
 */
enum class CodecResolution(private val factor: Float) {
    HD(1f),
    SD(720f / 1080f),
    LOW(480f / 1080f);

    fun scaleFactor(): Float = factor

    /**
     * The next tier down; the lowest stays where it is.
     */
    fun lower(): CodecResolution = entries.getOrElse(ordinal + 1) { this }
}
