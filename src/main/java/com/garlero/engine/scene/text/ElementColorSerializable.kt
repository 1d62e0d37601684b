/*
 * Gson-mapped color holder: a base color Int, an optional second color Int, and an opacity whose
 * constructor default is 1f.
 */
package com.garlero.engine.scene.text

import com.google.gson.annotations.SerializedName

data class ElementColorSerializable(
    @SerializedName("color") val color: Int,
    @SerializedName("toColor") val toColor: Int? = null,
    @SerializedName("opacity") val opacity: Float = 1f
)
