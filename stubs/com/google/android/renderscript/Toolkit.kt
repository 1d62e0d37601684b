// Stand-in for the RenderScript Intrinsics Replacement Toolkit (com.google.android.renderscript),
// which no Maven registry serves. Only the members the app calls: blur, lut3d, blend, with
// Rgba3dArray and BlendingMode; the pixel work is done here in Kotlin.
package com.google.android.renderscript

import android.graphics.Bitmap
import android.graphics.Color
import kotlin.math.exp
import kotlin.math.roundToInt

/**
 * An RGBA cube of bytes, x fastest: index ((z * sizeY + y) * sizeX + x) * 4.
 */
class Rgba3dArray(val values: ByteArray, val sizeX: Int, val sizeY: Int, val sizeZ: Int) {
    init {
        require(values.size >= sizeX * sizeY * sizeZ * 4) { "values too small for the cube" }
    }

    operator fun get(x: Int, y: Int, z: Int): ByteArray {
        val i = index(x, y, z)
        return values.copyOfRange(i, i + 4)
    }

    operator fun set(x: Int, y: Int, z: Int, value: ByteArray) {
        value.copyInto(values, index(x, y, z), 0, 4)
    }

    private fun index(x: Int, y: Int, z: Int) = ((z * sizeY + y) * sizeX + x) * 4
}

enum class BlendingMode {
    /** dest = dest + src * (1 - dest.alpha), on premultiplied colours. */
    DST_OVER
}

object Toolkit {

    /**
     * Gaussian blur of radius 1..25; returns a new ARGB_8888 bitmap.
     */
    fun blur(inputBitmap: Bitmap, radius: Int = 5): Bitmap {
        require(radius in 1..25) { "radius must be in 1..25, was $radius" }
        require(inputBitmap.config == Bitmap.Config.ARGB_8888 || inputBitmap.config == Bitmap.Config.ALPHA_8) {
            "blur needs an ARGB_8888 or ALPHA_8 bitmap"
        }
        val w = inputBitmap.width
        val h = inputBitmap.height
        val src = IntArray(w * h)
        inputBitmap.getPixels(src, 0, w, 0, 0, w, h)

        val sigma = radius * 0.4f + 0.6f
        val kernel = FloatArray(radius * 2 + 1) { i ->
            val d = (i - radius).toFloat()
            exp(-(d * d) / (2f * sigma * sigma))
        }
        val sum = kernel.sum()
        for (i in kernel.indices) kernel[i] /= sum

        // Channels are blurred premultiplied, so transparent pixels do not bleed their colour.
        val a = FloatArray(w * h); val r = FloatArray(w * h); val g = FloatArray(w * h); val b = FloatArray(w * h)
        for (i in src.indices) {
            val c = src[i]
            val alpha = Color.alpha(c) / 255f
            a[i] = Color.alpha(c).toFloat()
            r[i] = Color.red(c) * alpha
            g[i] = Color.green(c) * alpha
            b[i] = Color.blue(c) * alpha
        }
        val channels = arrayOf(a, r, g, b)
        val tmp = FloatArray(w * h)
        for (ch in channels) {
            for (y in 0 until h) for (x in 0 until w) {
                var acc = 0f
                for (k in kernel.indices) {
                    val sx = (x + k - radius).coerceIn(0, w - 1)
                    acc += ch[y * w + sx] * kernel[k]
                }
                tmp[y * w + x] = acc
            }
            for (y in 0 until h) for (x in 0 until w) {
                var acc = 0f
                for (k in kernel.indices) {
                    val sy = (y + k - radius).coerceIn(0, h - 1)
                    acc += tmp[sy * w + x] * kernel[k]
                }
                ch[y * w + x] = acc
            }
        }
        val out = IntArray(w * h) { i ->
            val alpha = a[i]
            val un = if (alpha > 0f) 255f / alpha else 0f
            Color.argb(
                alpha.roundToInt().coerceIn(0, 255),
                (r[i] * un).roundToInt().coerceIn(0, 255),
                (g[i] * un).roundToInt().coerceIn(0, 255),
                (b[i] * un).roundToInt().coerceIn(0, 255)
            )
        }
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(out, 0, w, 0, 0, w, h) }
    }

    /**
     * Maps each pixel's red, green and blue through the cube (x = red, y = green, z = blue) with
     * trilinear interpolation; alpha is kept. Returns a new bitmap.
     */
    fun lut3d(inputBitmap: Bitmap, cube: Rgba3dArray): Bitmap {
        val w = inputBitmap.width
        val h = inputBitmap.height
        val px = IntArray(w * h)
        inputBitmap.getPixels(px, 0, w, 0, 0, w, h)
        val v = cube.values
        fun at(x: Int, y: Int, z: Int, c: Int) =
            (v[((z * cube.sizeY + y) * cube.sizeX + x) * 4 + c].toInt() and 0xFF).toFloat()

        for (i in px.indices) {
            val c = px[i]
            val fx = Color.red(c) * (cube.sizeX - 1) / 255f
            val fy = Color.green(c) * (cube.sizeY - 1) / 255f
            val fz = Color.blue(c) * (cube.sizeZ - 1) / 255f
            val x0 = fx.toInt(); val y0 = fy.toInt(); val z0 = fz.toInt()
            val x1 = minOf(x0 + 1, cube.sizeX - 1); val y1 = minOf(y0 + 1, cube.sizeY - 1); val z1 = minOf(z0 + 1, cube.sizeZ - 1)
            val dx = fx - x0; val dy = fy - y0; val dz = fz - z0
            val rgb = IntArray(3) { ch ->
                val c00 = at(x0, y0, z0, ch) + (at(x1, y0, z0, ch) - at(x0, y0, z0, ch)) * dx
                val c10 = at(x0, y1, z0, ch) + (at(x1, y1, z0, ch) - at(x0, y1, z0, ch)) * dx
                val c01 = at(x0, y0, z1, ch) + (at(x1, y0, z1, ch) - at(x0, y0, z1, ch)) * dx
                val c11 = at(x0, y1, z1, ch) + (at(x1, y1, z1, ch) - at(x0, y1, z1, ch)) * dx
                val c0 = c00 + (c10 - c00) * dy
                val c1 = c01 + (c11 - c01) * dy
                (c0 + (c1 - c0) * dz).roundToInt().coerceIn(0, 255)
            }
            px[i] = Color.argb(Color.alpha(c), rgb[0], rgb[1], rgb[2])
        }
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(px, 0, w, 0, 0, w, h) }
    }

    /**
     * Blends sourceBitmap into destBitmap (same size, mutable), writing the result into destBitmap.
     */
    fun blend(mode: BlendingMode, sourceBitmap: Bitmap, destBitmap: Bitmap) {
        require(sourceBitmap.width == destBitmap.width && sourceBitmap.height == destBitmap.height) {
            "source and destination must have the same size"
        }
        val w = destBitmap.width
        val h = destBitmap.height
        val src = IntArray(w * h)
        val dst = IntArray(w * h)
        sourceBitmap.getPixels(src, 0, w, 0, 0, w, h)
        destBitmap.getPixels(dst, 0, w, 0, 0, w, h)
        when (mode) {
            BlendingMode.DST_OVER -> for (i in dst.indices) {
                val s = src[i]; val d = dst[i]
                val sa = Color.alpha(s) / 255f
                val da = Color.alpha(d) / 255f
                val k = 1f - da
                val outA = da + sa * k
                fun ch(sc: Int, dc: Int): Int {
                    val pre = dc * da + sc * sa * k
                    return if (outA > 0f) (pre / outA).roundToInt().coerceIn(0, 255) else 0
                }
                dst[i] = Color.argb(
                    (outA * 255f).roundToInt().coerceIn(0, 255),
                    ch(Color.red(s), Color.red(d)),
                    ch(Color.green(s), Color.green(d)),
                    ch(Color.blue(s), Color.blue(d))
                )
            }
        }
        destBitmap.setPixels(dst, 0, w, 0, 0, w, h)
    }
}
