/*
 * Holds the Gson JSON form of a sticker stage element: the shared element data under the
 * basicElement key, plus the sticker URL, fill, clip shape, two separate border width and color
 * pairs, shadow, frame, image matrix and filter settings. The @SerializedName keys fix the JSON
 * names, so the Kotlin properties can be renamed without breaking saved data, but the keys
 * themselves must stay as they are.
 */
package com.garlero.engine.scene.sticker

import com.google.gson.annotations.SerializedName
import com.garlero.engine.scene.BasicStageElementSerializable
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.text.ElementColorSerializable
import com.garlero.engine.scene.text.shadow.ShadowSerializable
import com.garlero.engine.scene.text.toSerializable

/**
 * clipType stores the ClipType ordinal, so reordering ClipType constants or inserting new ones
 * changes how saved values are read back. imageMatrix is a FloatArray, so the generated equals and
 * hashCode compare it by reference, not by content.
 */
data class StageStickerSerializable(
    @SerializedName("basicElement") val basic: BasicStageElementSerializable,
    @SerializedName("stickerUrl") val currentStickerUrl: String?,
    @SerializedName("fillColor") val fillColor: ElementColorSerializable = ElementColorModel(0).toSerializable(),
    @SerializedName("clipType") val clipType: Int = ClipType.NONE.ordinal,
    @SerializedName("clipRadius") val clipRadius: Float = 0f,
    // ✅ Хранить путь SVG явно
    @SerializedName("clipSvg") val clipSvg: String? = null,
    @SerializedName("borderColor") val borderColor: ElementColorSerializable? = null,
    @SerializedName("borderWidth") val borderWidth: Float = 0f,
    @SerializedName("shapeBorderColor") val shapeBorderColor: ElementColorSerializable? = null,
    @SerializedName("shapeBorderWidth") val shapeBorderWidth: Float = 0f,
    @SerializedName("shadowConfig") val shadowConfig: ShadowSerializable? = null,
    @SerializedName("frameId") val frameId: String? = null,
    @SerializedName("frameBackgroundColor")
    val frameBackgroundColor: ElementColorSerializable? = null,
    @SerializedName("frameBackgroundTexturePath")
    val frameBackgroundTexturePath: String? = null,
    @SerializedName("imageMatrix") val imageMatrix: FloatArray? = null,
    @SerializedName("filterId") val filterId: String? = null,
    @SerializedName("filterIntensity") val filterIntensity: Float = 1f
)
