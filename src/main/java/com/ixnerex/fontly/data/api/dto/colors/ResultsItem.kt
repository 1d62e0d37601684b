package com.ixnerex.fontly.data.api.dto.colors

import com.google.gson.annotations.SerializedName

/**
 * One palette entry: hex colours ("#RRGGBB" or "#AARRGGBB"), colorEnd set for a gradient,
 * textColor "black" or "white".
 */
data class ResultsItem(
    @SerializedName("id")
    val id: String?,
    @SerializedName("color")
    val color: String?,
    @SerializedName("color_end")
    val colorEnd: String?,
    @SerializedName("text_color")
    val textColor: String?,
    @SerializedName("position")
    val position: Int?,
)
