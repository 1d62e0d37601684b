/*
 * Keeps decoded BlurHash images in memory so each hash at each size is decoded once while it stays
 * within the 1 MB budget. get only looks up an entry, while getOrDecode decodes on a miss and
 * stores the result.
 */
package com.ixnerex.commonandroid.compose

import android.util.LruCache
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.wolt.blurhashkt.BlurHashDecoder

internal object BlurHashBitmapCache {

    // Size-aware LRU of decoded BlurHash bitmaps, sized by memory (4 bytes per pixel) rather than by entry count.
    private val cache = object : LruCache<String, ImageBitmap>(MAX_SIZE_BYTES) {
        // A 20x36 bitmap counts as 2880 bytes, so about 364 fit before the least recently used
        // entries are evicted.
        override fun sizeOf(key: String, value: ImageBitmap): Int = value.width * value.height * 4
    }

    fun get(hash: String, width: Int, height: Int): ImageBitmap? = cache[key(hash, width, height)]

    @Synchronized
    fun getOrDecode(hash: String, width: Int, height: Int): ImageBitmap? {
        val key = key(hash, width, height)
        cache[key]?.let { return it }
        val decoded = BlurHashDecoder.decode(hash, width, height)?.asImageBitmap() ?: return null
        cache.put(key, decoded)
        return decoded
    }

    private fun key(hash: String, width: Int, height: Int): String = "$hash@${width}x$height"

    private const val MAX_SIZE_BYTES = 1024 * 1024 // 1 MB
}
