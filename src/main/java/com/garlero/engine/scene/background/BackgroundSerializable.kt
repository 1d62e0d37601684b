/*
 * Gson-mapped background record keyed by backType, which getDrawableWrapper uses to pick a
 * deserializer; color defaults to ElementColorModel(0), while url and element default to null.
 */
package com.garlero.engine.scene.background

import com.google.gson.annotations.SerializedName
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.text.ElementColorSerializable
import com.garlero.engine.scene.text.toSerializable

data class BackgroundSerializable(
    @SerializedName("backType") val type: String,
    @SerializedName("color") val color: ElementColorSerializable = ElementColorModel(0).toSerializable(),
    @SerializedName("url") val url: String? = null,
    @SerializedName("element") val element: StageBackgroundElementSerializable? = null,
)
