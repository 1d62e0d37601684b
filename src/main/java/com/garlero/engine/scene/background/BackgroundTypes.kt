package com.garlero.engine.scene.background

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.garlero.engine.scene.text.toModel

/** The kinds of stage background, as stored in the serialized type. */
object Types {
    const val color = "color"
    const val url = "url"
    const val empty = "empty"
}

/** A background drawable together with the serializer that writes it back. */
class DrawableWrapper(val drawable: Drawable, val serializer: BackSerializer)

/** Rebuilds a background drawable from its serialized form and hands it to [deserialize]'s callback. */
interface BackDeSerializer {
    fun deserialize(data: BackgroundSerializable, callback: (DrawableWrapper) -> Unit)
}

/** Rebuilds a colour background. */
class ColorBackDeserializer : BackDeSerializer {
    override fun deserialize(data: BackgroundSerializable, callback: (DrawableWrapper) -> Unit) {
        val color = data.color.toModel()
        // A second colour makes a top-to-bottom gradient.
        val drawable = color.toColorWithAlpha()?.let {
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(color.colorWithAlpha(), it))
        } ?: ColorDrawable(color.colorWithAlpha())
        callback(DrawableWrapper(drawable, ColorBackSerializer(color)))
    }
}
