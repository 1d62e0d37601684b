package com.garlero.staticsticker.data.api.dto.sticker

import com.google.gson.annotations.SerializedName

/**
 * type is "StickerCategory" or "Sticker"; id is that item's id.
 */
data class TrackStickerUsedRequest(
    @SerializedName("type")
    val type: String,

    @SerializedName("id")
    val id: Int,
)
