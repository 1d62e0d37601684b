// Stand-in for the BlurHash decoder library (com.wolt.blurhashkt), which no Maven registry serves.
// Decodes a BlurHash string into a Bitmap as the public BlurHash format describes: a base-83
// header (component counts, AC scale), one DC colour and the quantised AC cosine components.
package com.wolt.blurhashkt

import android.graphics.Bitmap
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.withSign

object BlurHashDecoder {
    private const val ALPHABET =
        "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#$%*+,-.:;=?@[]^_{|}~"

    /** Returns null when [blurHash] is not a valid BlurHash. */
    fun decode(blurHash: String?, width: Int, height: Int): Bitmap? {
        if (blurHash == null || blurHash.length < 6 || width <= 0 || height <= 0) return null
        val sizeFlag = decode83(blurHash, 0, 1) ?: return null
        val numX = sizeFlag % 9 + 1
        val numY = sizeFlag / 9 + 1
        if (blurHash.length != 4 + 2 * numX * numY) return null
        val maxAc = ((decode83(blurHash, 1, 2) ?: return null) + 1) / 166f
        val dc = decode83(blurHash, 2, 6) ?: return null
        val colors = mutableListOf(floatArrayOf(toLinear(dc shr 16), toLinear((dc shr 8) and 255), toLinear(dc and 255)))
        for (i in 1 until numX * numY) {
            val ac = decode83(blurHash, 4 + i * 2, 6 + i * 2) ?: return null
            colors += floatArrayOf(
                unquantise(ac / (19 * 19), maxAc),
                unquantise((ac / 19) % 19, maxAc),
                unquantise(ac % 19, maxAc),
            )
        }
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                var r = 0f
                var g = 0f
                var b = 0f
                for (j in 0 until numY) {
                    val basisY = cos(PI * y * j / height)
                    for (i in 0 until numX) {
                        val basis = (cos(PI * x * i / width) * basisY).toFloat()
                        val color = colors[i + j * numX]
                        r += color[0] * basis
                        g += color[1] * basis
                        b += color[2] * basis
                    }
                }
                pixels[x + width * y] =
                    (0xFF shl 24) or (toSrgb(r) shl 16) or (toSrgb(g) shl 8) or toSrgb(b)
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    private fun decode83(text: String, from: Int, to: Int): Int? {
        var value = 0
        for (k in from until to) {
            val digit = ALPHABET.indexOf(text[k])
            if (digit < 0) return null
            value = value * 83 + digit
        }
        return value
    }

    private fun unquantise(q: Int, maxAc: Float): Float {
        val v = (q - 9) / 9f
        return (v * v).withSign(v) * maxAc
    }

    private fun toLinear(channel: Int): Float {
        val v = channel / 255f
        return if (v <= 0.04045f) v / 12.92f else ((v + 0.055f) / 1.055f).pow(2.4f)
    }

    private fun toSrgb(linear: Float): Int {
        val v = linear.coerceIn(0f, 1f)
        val srgb = if (v <= 0.0031308f) v * 12.92f else 1.055f * v.pow(1 / 2.4f) - 0.055f
        return (srgb * 255 + 0.5f).toInt().coerceIn(0, 255)
    }
}
