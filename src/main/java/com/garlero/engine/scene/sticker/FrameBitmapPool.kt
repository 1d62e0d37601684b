package com.garlero.engine.scene.sticker

import android.graphics.Bitmap

import com.bumptech.glide.gifdecoder.GifDecoder

/**
 * Bitmap provider for [GifStickerMovie]'s own decoding.
 *
 * Every request gets a freshly allocated bitmap or array. Nothing is pooled, so the
 * release callbacks have nothing to do.
 */
internal class FrameBitmapPool : GifDecoder.BitmapProvider {
    /**
     * Every call allocates and nothing is reused, so each bitmap costs width × height × bytes per
     * pixel: 300×300 in ARGB_8888 is 360,000 bytes.
     */
    override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(width, height, config)

    override fun obtainByteArray(size: Int): ByteArray = ByteArray(size)

    override fun obtainIntArray(size: Int): IntArray = IntArray(size)

    // Nothing to do: nothing is pooled.
    override fun release(bitmap: Bitmap) = Unit

    override fun release(bytes: ByteArray) = Unit

    override fun release(array: IntArray) = Unit
}
