package com.garlero.engine.scene.text

import android.graphics.RectF
import com.garlero.engine.scene.ElementColorModel
import com.google.gson.annotations.SerializedName

fun ElementColorModel.toSerializable() = ElementColorSerializable(color, toColor, opacity)

fun ElementColorSerializable.toModel() = ElementColorModel(color, toColor, opacity)

/** A rect in the older Gson stage format. */
data class RectSerializable(
    @SerializedName("left") val left: Float,
    @SerializedName("top") val top: Float,
    @SerializedName("right") val right: Float,
    @SerializedName("bottom") val bottom: Float,
) {
    fun toRectF() = RectF(left, top, right, bottom)
}

fun RectF.toSerializable() = RectSerializable(left, top, right, bottom)
