/*
 * Turns stored background data into a DrawableWrapper by dispatching on the type tag. The JSON
 * entity form is first rebuilt as a BackgroundSerializable.
 */
package com.garlero.engine.scene.background

import android.content.res.Resources
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.serialization.BackgroundJsonEntity
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.toSerializable

fun BackgroundSerializable.getDrawableWrapper(
    res: Resources,
    loader: StickerLoader,
    callback: (DrawableWrapper) -> Unit
) {
    // These are two independent ifs, so a type matching neither color nor url runs no
    // deserializer, and this function never invokes the callback.
    if (type == com.garlero.engine.scene.background.Types.color)
        ColorBackDeserializer().deserialize(this, callback)

    if (type == com.garlero.engine.scene.background.Types.url)
        UrlBackDeserializer(res, loader).deserialize(this, callback)
}

/**
 * drop(1) strips the '#' and parsing goes through Long so that 8-digit ARGB fits: "#FF000000"
 * gives 0xFF000000, which toInt wraps to -16777216. The trailing positional null is element, so
 * any element is dropped.
 */
fun BackgroundJsonEntity.getDrawableWrapper(
    res: Resources,
    loader: StickerLoader,
    callback: (DrawableWrapper) -> Unit
) {
    // Colors are stored as "#"-prefixed hex strings
    val serializable = BackgroundSerializable(
        type = type,
        color = ElementColorModel(
            color = color.color.drop(1).toLong(16).toInt(),
            toColor = color.toColor?.drop(1)?.toLong(16)?.toInt(),
            opacity = color.opacity
        ).toSerializable(),
        url = url,
        null
    )
    serializable.getDrawableWrapper(res, loader, callback)
}


/**
 * The ElementColorModel is built from this Int alone.
 */
fun Int.toColorBackSerializer(): BackSerializer =
    ColorBackSerializer(ElementColorModel(this))
