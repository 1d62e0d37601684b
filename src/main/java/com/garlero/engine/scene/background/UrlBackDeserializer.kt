/*
 * Rebuilds a background from its saved form by loading the image at its url through the sticker
 * loader and passing the result to a callback. The wrapper it delivers carries a UrlBackSerializer
 * for the same url, so that background can be saved again the same way.
 */
package com.garlero.engine.scene.background

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable

import com.garlero.engine.scene.sticker.StickerLoader

class UrlBackDeserializer(
    val res: Resources,
    val loader: StickerLoader,
) : BackDeSerializer {

    override fun deserialize(
        data: BackgroundSerializable,
        callback: (DrawableWrapper) -> Unit,
    ) {
        // If url is null, nothing is loaded and callback is not called; otherwise the loaded
        // bitmap is wrapped in a BitmapDrawable built with res.
        data.url?.let { url ->
            loader.load(url,
                onLoadingFailed = {

                },
                onComplete = {
                    callback(
                        DrawableWrapper(
                            drawable = BitmapDrawable(
                                res,
                                it
                            ),
                            serializer = UrlBackSerializer(url)
                        )
                    )
                }
            )
        }
    }
}
