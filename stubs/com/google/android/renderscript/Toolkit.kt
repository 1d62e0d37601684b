// Stand-in for the RenderScript Intrinsics Replacement Toolkit (com.google.android.renderscript),
// which no Maven registry serves. The operations the app calls (blur, 3D LUT, blend), done in
// plain Kotlin on the Bitmaps' pixels.
package com.google.android.renderscript

import android.graphics.Bitmap
import kotlin.math.exp
import kotlin.math.roundToInt

enum class BlendingMode { DST_OVER }

/** An RGBA cube of bytes, x fastest: the entry (x, y, z) starts at ((z * sizeY + y) * sizeX + x) * 4. */
class Rgba3dArray(internal val values: ByteArray, val sizeX: Int, val sizeY: Int, val sizeZ: Int) {
    init {
        require(values.size >= sizeX * sizeY * sizeZ * 4) { "values hold less than the cube" }
    }

    operator fun set(x: Int, y: Int, z: Int, value: ByteArray) {
        value.copyInto(values, index(x, y, z), 0, 4)
    }

    internal fun index(x: Int, y: Int, z: Int) = ((z * sizeY + y) * sizeX + x) * 4
}

object Toolkit {
    /** Gaussian blur of an ARGB_8888 or ALPHA_8 bitmap; [radius] is 1..25 pixels. */
    fun blur(inputBitmap: Bitmap, radius: Int = 5): Bitmap {
        require(radius in 1..25) { "radius must be in 1..25, was $radius" }
        require(inputBitmap.config == Bitmap.Config.ARGB_8888 || inputBitmap.config == Bitmap.Config.ALPHA_8) {
            "blur supports only ARGB_8888 and ALPHA_8 bitmaps"
        }
        val w = inputBitmap.width
        val h = inputBitmap.height
        val sigma = radius / 3f
        val kernel = FloatArray(2 * radius + 1) { exp(-((it - radius) * (it - radius)) / (2 * sigma * sigma)) }
        val sum = kernel.sum()
        for (k in kernel.indices) kernel[k] /= sum
        // Channels are blurred premultiplied so that transparent pixels lend no colour.
        val src = pixels(inputBitmap)
        val planes = Array(4) { FloatArray(w * h) }
        for (p in src.indices) {
            val a = (src[p] ushr 24) / 255f
            planes[0][p] = a
            planes[1][p] = (src[p] shr 16 and 255) * a
            planes[2][p] = (src[p] shr 8 and 255) * a
            planes[3][p] = (src[p] and 255) * a
        }
        val tmp = FloatArray(w * h)
        for (plane in planes) {
            for (y in 0 until h) for (x in 0 until w) {
                var v = 0f
                for (k in kernel.indices) v += kernel[k] * plane[y * w + (x + k - radius).coerceIn(0, w - 1)]
                tmp[y * w + x] = v
            }
            for (y in 0 until h) for (x in 0 until w) {
                var v = 0f
                for (k in kernel.indices) v += kernel[k] * tmp[(y + k - radius).coerceIn(0, h - 1) * w + x]
                plane[y * w + x] = v
            }
        }
        val out = IntArray(w * h) { p ->
            val a = planes[0][p]
            fun channel(c: Int) = if (a <= 0f) 0 else (planes[c][p] / a).roundToInt().coerceIn(0, 255)
            ((a * 255).roundToInt().coerceIn(0, 255) shl 24) or (channel(1) shl 16) or (channel(2) shl 8) or channel(3)
        }
        return bitmapOf(out, w, h, inputBitmap.config!!)
    }

    /** Maps each pixel's colour through [cube] (x = red, y = green, z = blue), trilinearly; alpha is kept. */
    fun lut3d(inputBitmap: Bitmap, cube: Rgba3dArray): Bitmap {
        require(inputBitmap.config == Bitmap.Config.ARGB_8888) { "lut3d supports only ARGB_8888 bitmaps" }
        val v = cube.values
        val out = pixels(inputBitmap)
        // Per axis: the lower cube cell, the step to the next one (0 on a one-cell axis) and the fraction.
        val cell = IntArray(3)
        val step = IntArray(3)
        val frac = FloatArray(3)
        val sizes = intArrayOf(cube.sizeX, cube.sizeY, cube.sizeZ)
        for (p in out.indices) {
            val px = out[p]
            for ((axis, shift) in intArrayOf(16, 8, 0).withIndex()) {
                val f = (px shr shift and 255) / 255f * (sizes[axis] - 1)
                cell[axis] = f.toInt()
                step[axis] = if (cell[axis] < sizes[axis] - 1) 1 else 0
                frac[axis] = f - cell[axis]
            }
            val base = cube.index(cell[0], cell[1], cell[2])
            val sx = step[0] * 4
            val sy = step[1] * cube.sizeX * 4
            val sz = step[2] * cube.sizeY * cube.sizeX * 4
            var rgb = 0
            for (c in 0 until 3) {
                fun at(offset: Int) = (v[base + offset + c].toInt() and 255).toFloat()
                fun lerp(a: Float, b: Float, t: Float) = a + (b - a) * t
                val value = lerp(
                    lerp(lerp(at(0), at(sx), frac[0]), lerp(at(sy), at(sx + sy), frac[0]), frac[1]),
                    lerp(lerp(at(sz), at(sx + sz), frac[0]), lerp(at(sy + sz), at(sx + sy + sz), frac[0]), frac[1]),
                    frac[2],
                )
                rgb = (rgb shl 8) or value.roundToInt().coerceIn(0, 255)
            }
            out[p] = (px and 0xFF000000.toInt()) or rgb
        }
        return bitmapOf(out, inputBitmap.width, inputBitmap.height, Bitmap.Config.ARGB_8888)
    }

    /** Blends [sourceBitmap] into [destBitmap] (same size, mutable) with [mode]; DST_OVER puts the destination over the source. */
    fun blend(mode: BlendingMode, sourceBitmap: Bitmap, destBitmap: Bitmap) {
        require(sourceBitmap.width == destBitmap.width && sourceBitmap.height == destBitmap.height) {
            "blend needs bitmaps of the same size"
        }
        val src = pixels(sourceBitmap)
        val dst = pixels(destBitmap)
        for (p in dst.indices) {
            when (mode) {
                BlendingMode.DST_OVER -> {
                    val da = dst[p] ushr 24
                    val sa = src[p] ushr 24
                    // Premultiplied: out = dst + src * (1 - dst alpha), then back to straight colour.
                    val outA = da + sa * (255 - da) / 255
                    var rgb = 0
                    for (shift in intArrayOf(16, 8, 0)) {
                        val d = (dst[p] shr shift and 255) * da
                        val s = (src[p] shr shift and 255) * sa * (255 - da) / 255
                        rgb = rgb or ((if (outA == 0) 0 else ((d + s) / outA).coerceIn(0, 255)) shl shift)
                    }
                    dst[p] = (outA shl 24) or rgb
                }
            }
        }
        destBitmap.setPixels(dst, 0, destBitmap.width, 0, 0, destBitmap.width, destBitmap.height)
    }

    private fun pixels(bitmap: Bitmap) = IntArray(bitmap.width * bitmap.height).also {
        bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    }

    private fun bitmapOf(pixels: IntArray, w: Int, h: Int, config: Bitmap.Config) =
        Bitmap.createBitmap(w, h, config).apply { setPixels(pixels, 0, w, 0, 0, w, h) }
}
