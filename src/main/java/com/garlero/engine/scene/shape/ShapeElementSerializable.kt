package com.garlero.engine.scene.shape

import com.garlero.engine.scene.BasicStageElementSerializable
import com.garlero.engine.scene.text.ElementColorSerializable
import com.garlero.engine.scene.text.RectSerializable
import com.garlero.engine.scene.text.shadow.ShadowSerializable
import com.google.gson.annotations.SerializedName

/** A shape in the older Gson stage format. */
data class ShapeElementSerializable(
    @SerializedName("basicElement") val basic: BasicStageElementSerializable,
    @SerializedName("rect") val rect: RectSerializable,
    @SerializedName("svg") val svg: String,
    @SerializedName("fillColor") val fillColor: ElementColorSerializable,
    @SerializedName("borderColor") val borderColor: ElementColorSerializable,
    @SerializedName("borderWidth") val borderWidth: Float = 0f,
    @SerializedName("shadowConfig") val shadowConfig: ShadowSerializable? = null,
)
