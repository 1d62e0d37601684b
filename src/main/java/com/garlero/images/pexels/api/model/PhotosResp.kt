/*
 * Gson shapes of a Pexels photo page: the page's photos, each with its size, its author and the
 * addresses of its renditions in src. Every field is nullable because Gson leaves absent fields
 * null.
 */
package com.garlero.images.pexels.api.model

import com.google.gson.annotations.SerializedName

data class PhotosResp(
    @SerializedName("page")
    val page: Int?,
    @SerializedName("per_page")
    val perPage: Int?,
    @SerializedName("photos")
    val photos: List<PhotosItem?>?
)

data class PhotosItem(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("width")
    val width: Int?,
    @SerializedName("height")
    val height: Int?,
    @SerializedName("photographer")
    val photographer: String?,
    @SerializedName("photographer_url")
    val photographerUrl: String?,
    @SerializedName("src")
    val src: Src?
)

/**
 * Renditions of one photo, from the original down to medium size.
 */
data class Src(
    @SerializedName("original")
    val original: String?,
    @SerializedName("large2x")
    val large2x: String?,
    @SerializedName("large")
    val large: String?,
    @SerializedName("medium")
    val medium: String?
)
