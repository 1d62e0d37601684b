/*
 * Gson shapes of Apple Music's genre list: items with an id and a name nested in attributes. The
 * list, its items and their fields may each be null.
 */
package com.garlero.music.data.api.dto.apple.genre

import com.google.gson.annotations.SerializedName

/**
 * Apple Music's catalog genres: GET v1/catalog/{storefront}/genres.
 */
data class AppleGenresResponse(
    @SerializedName("data")
    val data: List<DataItem?>? = null,
)

data class DataItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("attributes")
    val attributes: Attributes? = null,
)

data class Attributes(
    @SerializedName("name")
    val name: String? = null,
)
