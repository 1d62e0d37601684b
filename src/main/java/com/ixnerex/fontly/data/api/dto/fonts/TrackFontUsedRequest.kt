package com.ixnerex.fontly.data.api.dto.fonts

import com.google.gson.annotations.SerializedName

/**
 * Reports one use of a content item, e.g. type "Font" with the font's id.
 */
data class TrackFontUsedRequest(
    @SerializedName("type")
    val type: String,
    @SerializedName("id")
    val id: Int,
)
