package com.garlero.staticsticker.data.api.dto.sticker

import com.google.gson.annotations.SerializedName

/**
 * One category with its stickers.
 */
data class GetStickerCategoryResp(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("stickers")
    val stickers: List<StickersItem>? = null,
)
