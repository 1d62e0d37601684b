/*
 * Gson targets for a chart reply, nested as results.songs[].data[], where each data item carries a
 * song id and its attributes. Every property and every list element here is nullable with a null
 * default, so a missing key or a JSON null reads as null at any level.
 */
package com.garlero.music.data.api.dto.apple.songsforgenre

import com.google.gson.annotations.SerializedName

/**
 * Apple Music's song charts of a genre: GET v1/catalog/{storefront}/charts?types=songs&genre=.
 */
data class SongsForGenreResponse(
    @SerializedName("results")
    val results: Results? = null,
)

/**
 * songs holds chart groups, each with its own data list, so the tracks sit two lists deep.
 */
data class Results(
    @SerializedName("songs")
    val songs: List<SongsItem?>? = null,
)

data class SongsItem(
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
    @SerializedName("artistName")
    val artistName: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("artwork")
    val artwork: Artwork? = null,
    @SerializedName("previews")
    val previews: List<PreviewsItem?>? = null,
)

/**
 * url is a template with {w} and {h} for the size.
 */
data class Artwork(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("height")
    val height: Int? = null,
)

data class PreviewsItem(
    @SerializedName("url")
    val url: String? = null,
)
