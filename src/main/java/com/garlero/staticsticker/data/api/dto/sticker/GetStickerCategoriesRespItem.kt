package com.garlero.staticsticker.data.api.dto.sticker

import com.google.gson.annotations.SerializedName

/**
 * Gson DTO; every field is nullable because any key may be absent. Dates are ISO
 * "yyyy-MM-dd'T'HH:mm:ss" text; theme is "dark" or "light".
 */
data class GetStickerCategoriesRespItem(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("image_url")
    val imageUrl: String? = null,

    @SerializedName("image_thumbnail_url")
    val imageThumbnailUrl: String? = null,

    @SerializedName("free")
    val free: Boolean? = null,

    @SerializedName("position")
    val position: Int? = null,

    @SerializedName("preview_image_url")
    val previewImageUrl: String? = null,

    @SerializedName("background_image_url")
    val backgroundImageUrl: String? = null,

    @SerializedName("theme")
    val theme: String? = null,

    @SerializedName("created_at")
    val createdAt: String? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null,
)
