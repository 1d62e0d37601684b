/*
 * Gson shapes of the search results, with songs.data nested inside results. The song items reuse
 * DataItem from the chart response.
 */
package com.garlero.music.data.api.dto.apple.search

import com.garlero.music.data.api.dto.apple.songsforgenre.DataItem
import com.google.gson.annotations.SerializedName

/**
 * Apple Music's catalog search for songs: GET v1/catalog/{storefront}/search?types=songs&term=.
 */
data class AppleSearchResponse(
    @SerializedName("results")
    val results: SearchResults? = null,
)

data class SearchResults(
    @SerializedName("songs")
    val songs: SearchSongs? = null,
)

/**
 * data may be null or may hold null items.
 */
data class SearchSongs(
    @SerializedName("data")
    val data: List<DataItem?>? = null,
)
