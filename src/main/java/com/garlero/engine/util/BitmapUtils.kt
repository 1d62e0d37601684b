package com.garlero.engine.util

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect

object BitmapUtils {

    /**
     * Cuts the transparent margins off [bitmap]. Returns the cut bitmap and where it stood in
     * [bitmap]; a fully transparent bitmap comes back whole.
     */
    fun crop(bitmap: Bitmap): Pair<Bitmap, Rect> {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        var left = w
        var top = h
        var right = -1
        var bottom = -1
        for (y in 0 until h) {
            val row = y * w
            for (x in 0 until w) {
                if (Color.alpha(pixels[row + x]) != 0) {
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    if (y > bottom) bottom = y
                }
            }
        }
        if (right < 0) return bitmap.copy(Bitmap.Config.ARGB_8888, false) to Rect(0, 0, w, h)
        val bounds = Rect(left, top, right + 1, bottom + 1)
        return Bitmap.createBitmap(bitmap, bounds.left, bounds.top, bounds.width(), bounds.height()) to bounds
    }
}
