/*
 * Holds one background category as Gson parses it from the backgrounds API, with each snake_case
 * JSON key mapped onto a property.
 */
package com.ixnerex.backgrounds.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field and each entry of images is nullable, so an absent key or a null value arrives as
 * null.
 */
data class GetBackgroundCategoriesRespItem(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("images")
    val images: List<String?>?,
    @SerializedName("premium")
    val premium: Boolean?,
    @SerializedName("position")
    val position: Int?
)
