/*
 * Gson shapes of Unsplash photos: each one has picture addresses in three sizes, its author and
 * its links. Links serves both the photo, for download_location, and the user, for the html
 * profile page.
 */
package com.garlero.images.unsplash.api.model

import com.google.gson.annotations.SerializedName

/**
 * The search response's photo list.
 */
data class SearchPhotosResp(
    @SerializedName("results")
    val results: List<UnsplashPhotoResp>?
)

data class UnsplashPhotoResp(
    @SerializedName("id")
    val id: String?,
    @SerializedName("urls")
    val urls: Urls?,
    @SerializedName("user")
    val user: User?,
    @SerializedName("links")
    val links: Links?
)

data class Urls(
    @SerializedName("full")
    val full: String?,
    @SerializedName("regular")
    val regular: String?,
    @SerializedName("small")
    val small: String?
)

data class User(
    @SerializedName("name")
    val name: String?,
    @SerializedName("links")
    val links: Links?
)

data class Links(
    @SerializedName("html")
    val html: String?,
    @SerializedName("download_location")
    val downloadLocation: String?
)
