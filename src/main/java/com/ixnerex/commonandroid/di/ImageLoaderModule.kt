/*
 * Supplies image loading for the scene engine. It provides one app-wide Coil ImageLoader with
 * memory and disk caching, and two named StickerLoader bindings built on that loader, which differ
 * only in whether hardware bitmaps are allowed. It also provides a loader that turns drawable
 * resource ids into bitmaps. Sticker keys are parsed as URIs and fetched in coroutines on the IO
 * dispatcher, and each result is handed back through the callbacks the caller passes in.
 */
package com.ixnerex.commonandroid.di

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Precision
import com.garlero.engine.scene.ResourceDrawableLoader
import com.garlero.engine.scene.sticker.StickerLoader
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Module
@InstallIn(SingletonComponent::class)
class ImageLoaderModule {

    @Provides
    @Singleton
    fun provideImageLoader(@ApplicationContext context: Context) = ImageLoader.Builder(context)
        .diskCachePolicy(CachePolicy.ENABLED)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .build()

    /**
     * Each load call parses the key as a URI, starts a Coil request in a fresh IO-dispatcher
     * coroutine and returns at once, so the result arrives later.
     */
    private fun getStickerLoader(context: Context, loader: ImageLoader, hardware: Boolean = false): StickerLoader {
        return StickerLoader { key, err, callback ->
            val scope = CoroutineScope(Dispatchers.IO)
            val uri = Uri.parse(key)
            // The callback or err runs on an IO thread, not on the thread that called load.
            scope.launch {
                Log.d("bbb", "load: $uri")
                // The 2048 by 2048 size with INEXACT precision lets Coil downsample large images
                // to roughly that box instead of decoding full resolution.
                val req = ImageRequest.Builder(context)
                    .data(uri)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .size(2048, 2048)
                    .precision(Precision.INEXACT)
                    .allowHardware(hardware)
                    .build()
                val it = loader.execute(req)
                Log.d("bbb", "drawable: ${it.drawable} it: $it")
                // When the request yields no drawable, err is called with the literal text null.
                it.drawable?.let { d ->
                    (d as? BitmapDrawable)?.bitmap?.let { bitmap ->
                        callback.invoke(bitmap)
                    }
                } ?: run {
                    err("null")
                }
            }
        }
    }

    @Provides
    @Singleton
    @Named("software")
    fun getSoftwareUriStickerLoader(@ApplicationContext context: Context, loader: ImageLoader): StickerLoader {
        // Software bitmaps sit in normal memory, so their pixels can be read or drawn into a
        // software Canvas.
        return getStickerLoader(context, loader, false)
    }

    @Provides
    @Singleton
    @Named("uri")
    fun getUriStickerLoader(@ApplicationContext context: Context, loader: ImageLoader): StickerLoader {
        // Hardware bitmaps save heap memory but are immutable and cannot be drawn into a software
        // Canvas.
        return getStickerLoader(context, loader, true)
    }

    @Provides
    @Singleton
    fun getResourceDrawableLoader(@ApplicationContext context: Context):ResourceDrawableLoader {
        return object : ResourceDrawableLoader {
            override fun getResources(): Resources {
                return context.resources
            }

            override fun load(id: Int): Bitmap? {
                // The context theme resolves theme attributes in the drawable, and toBitmap
                // rasterizes non-bitmap drawables such as vectors at their intrinsic size.
                val drawable = ResourcesCompat.getDrawable(context.resources, id, context.theme)
                return if (drawable != null) {
                    drawable.toBitmap()
                } else {
                    null
                }
            }

        }
    }
}
