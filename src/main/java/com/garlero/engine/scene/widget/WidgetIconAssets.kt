package com.garlero.engine.scene.widget

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads the [WidgetAppIcon] glyphs out of the bundled asset folder and caches them, at full size
 * and as thumbnails.
 */
internal object WidgetIconAssets {
    /** Edge of the thumbnail, in bitmap px. */
    private const val THUMBNAIL_PX = 128

    private const val TAG = "WidgetIconAssets"

    private val full = ConcurrentHashMap<WidgetAppIcon, Bitmap>()
    private val thumbnails = ConcurrentHashMap<WidgetAppIcon, Bitmap>()

    /**
     * Stays null until load runs. Until then every decode returns null, and nothing is cached.
     */
    @Volatile private var assets: AssetManager? = null

    fun load(context: Context) {
        assets = context.applicationContext.assets
    }

    /** The glyph at source resolution. */
    fun bitmap(icon: WidgetAppIcon): Bitmap? = cached(full, icon) { decode(icon, sampleSize = 1) }

    /** A downsampled copy whose longer edge stays at least [THUMBNAIL_PX]. */
    fun thumbnail(icon: WidgetAppIcon): Bitmap? = cached(thumbnails, icon) { decode(icon, thumbnailSampleSize(icon)) }

    private inline fun cached(
        cache: ConcurrentHashMap<WidgetAppIcon, Bitmap>,
        icon: WidgetAppIcon,
        decode: () -> Bitmap?,
    ): Bitmap? = cache[icon] ?: decode()?.let { cache.putIfAbsent(icon, it) ?: it }

    private fun decode(
        icon: WidgetAppIcon,
        sampleSize: Int,
    ): Bitmap? {
        val assets = assets ?: return null
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        return runCatching { assets.open(icon.assetPath).use { BitmapFactory.decodeStream(it, null, options) } }
            .onFailure { Log.e(TAG, "Failed to decode ${icon.assetPath}", it) }
            .getOrNull()
    }

    /**
     * The largest power of two that leaves the decoded bitmap still covering [THUMBNAIL_PX], found by
     * reading the bounds instead of knowing them.
     */
    private fun thumbnailSampleSize(icon: WidgetAppIcon): Int {
        val assets = assets ?: return 1
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        runCatching { assets.open(icon.assetPath).use { BitmapFactory.decodeStream(it, null, bounds) } }
            .onFailure { Log.e(TAG, "Failed to read the bounds of ${icon.assetPath}", it) }
        // If the bounds read fails, the edge is not positive and the sample stays 1.
        val edge = maxOf(bounds.outWidth, bounds.outHeight)
        var sample = 1
        // A 512 px edge gives 4 (128 px). A 500 px edge gives 2, because 500/4 = 125 falls short.
        while (edge / (sample * 2) >= THUMBNAIL_PX) sample *= 2
        return sample
    }
}
