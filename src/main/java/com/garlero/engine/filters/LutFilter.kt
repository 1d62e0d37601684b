/*
 * Applies a colour lookup filter to a bitmap with RenderScript Toolkit. setFilter unpacks a LUT
 * image into cube bytes via generateLutCube and maps the source through it. For partial intensity
 * it fades the result with adjustOpacity and blends it over the original.
 */
package com.garlero.engine.filters

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff

import com.google.android.renderscript.BlendingMode
import com.google.android.renderscript.Rgba3dArray
import com.google.android.renderscript.Toolkit

internal object LutFilter {

    /*
    lut - 3D куб размером cubeSize³, развёрнутый в картинку
     */
    fun setFilter(
        source: Bitmap, lutBitmap: Bitmap, cubeSize: Int = 64, intensity: Float = 1f
    ): Bitmap? {
        val cubeBytes = generateLutCube(lutBitmap, cubeSize)
        val cube3d =
            Rgba3dArray(cubeBytes, cubeSize, cubeSize, cubeSize)
        val lut3d = Toolkit.lut3d(source, cube3d)

        // At exactly intensity 1 the lookup result is returned. Otherwise the result is faded
        // (intensity 0.5 gives alpha 127) and blended in place as destination over source, so the
        // original shows through in proportion.
        val lutResult = when (intensity) {
            1f -> lut3d
            else -> {
                adjustOpacity(lut3d, (255f * intensity).toInt() ).also {
                    Toolkit.blend(
                        BlendingMode.DST_OVER,
                        source,
                        it
                    )
                }
            }
        }

        return lutResult
    }

    fun generateLutCube(bitmap: Bitmap, size: Int): ByteArray {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height

        // число слоёв куба по одной стороне картинки
        val checkSize = bitmapWidth / size

        val cubeBytes = ByteArray(size * size * size * 4)
        val cube3d =
            Rgba3dArray(cubeBytes, size, size, size)

        val dstArr = IntArray(bitmapWidth * bitmapHeight)
        bitmap.getPixels(dstArr, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight)

        var zStart = 0

        var currentColorIndex = 0

        var colR: Int
        var colB: Int
        var colG: Int
        // Pixels are read in row-major order as a grid of checkSize by checkSize tiles, each size
        // by size. Tile row k and tile column y give slice z = k*checkSize + y. With size 64 and a
        // 512x512 image, checkSize is 8 and 64 tiles fill z 0..63, so both width and height must
        // be checkSize*size.
        for (k in 0 until checkSize) {
            for (yIndex in 0 until size) {
                var zIndex = zStart
                for (y in 0 until checkSize) {
                    for (xIndex in 0 until size) {
                        val color = dstArr[currentColorIndex]

                        colR = Color.red(color)
                        colG = Color.green(color)
                        colB = Color.blue(color)

                        // Writes go through cube3d into cubeBytes, which is what is returned, and
                        // alpha is always 0xFF.
                        cube3d[xIndex, yIndex, zIndex] =
                            byteArrayOf(
                                colR.toByte(),
                                colG.toByte(),
                                colB.toByte(),
                                ((-1) and 0xFF).toByte()
                            )
                        currentColorIndex++
                    }
                    zIndex++
                }
            }
            zStart += checkSize
        }

        return cubeBytes
    }

    private fun adjustOpacity(bitmap: Bitmap, opacity: Int): Bitmap {
        val mutableBitmap =
            if (bitmap.isMutable) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(mutableBitmap)
        // An alpha-only colour drawn with DST_IN keeps each pixel and multiplies its alpha by
        // opacity/255. A mutable input is changed in place.
        val colour = (opacity and 0xFF) shl 24
        canvas.drawColor(colour, PorterDuff.Mode.DST_IN)
        return mutableBitmap
    }
}
