package com.garlero.engine.scene.sticker

import android.graphics.Bitmap

/**
 * Loads the bitmap at [load]'s path (a file path, uri or url). [onComplete] receives the bitmap;
 * [onLoadingFailed] receives the reason when nothing could be loaded.
 */
fun interface StickerLoader {
    fun load(path: String, onLoadingFailed: (String) -> Unit, onComplete: (Bitmap) -> Unit)
}
