/*
 * Gson-mapped sticker record from the API, with every field nullable and defaulting to null, so
 * absent JSON keys stay null until the converters substitute defaults.
 */
package com.garlero.staticsticker.data.api.dto.sticker

import com.google.gson.annotations.SerializedName

data class StickersItem(
    @SerializedName("updated_at")
    val updatedAt: String? = null,

    @SerializedName("image_thumbnail_url")
    val imageThumbnailUrl: String? = null,

    @SerializedName("image_url")
    val imageUrl: String? = null,

    @SerializedName("created_at")
    val createdAt: String? = null,

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("position")
    val position: Int? = null,

    @SerializedName("blurhash")
    val blurhash: String? = null,
)
