/*
 * Renders the region of a matrix-transformed bitmap inside a crop rectangle into a new ARGB bitmap
 * scaled to fit a target size.
 */
package com.garlero.imagecrop.nav

import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.Size
import androidx.core.graphics.applyCanvas
import androidx.core.graphics.createBitmap
import kotlin.math.min

object ImageCrop {
    fun cropBitmap(input: Bitmap, rect: RectF, matrix: Matrix, size: Size): Bitmap {
        val widthScale  = size.width / rect.width()
        val heightScale = size.height / rect.height()
        // The smaller scale keeps the aspect ratio within size; for example, a 200x100 rect and a
        // 100x100 size give 0.5 and output 100x50.
        val scale = min(widthScale, heightScale)

        val cropBmp = createBitmap(
            (rect.width() * scale).toInt(),
            (rect.height() * scale).toInt(),
            ARGB_8888).applyCanvas {
            // Any area the drawn image leaves uncovered stays red.
            drawColor(Color.RED)
            scale(scale, scale)
            // Applied after scale, so the rect's top-left corner lands at the origin before
            // scaling.
            translate(-rect.left, -rect.top)
            drawBitmap(input, matrix, Paint())
        }

        return cropBmp
    }
}
