package com.garlero.engine.util.color

import com.google.gson.annotations.SerializedName

/** One colour of the colour server's palette, as in [colorResp]. */
data class ColorModelParse(
    @SerializedName("id") val id: String,
    @SerializedName("color") val color: String,
    @SerializedName("color_end") val colorEnd: String?,
    @SerializedName("position") val position: Int,
    @SerializedName("text_color") val textColor: String?,
)
