/*
 * Gson shape of the genre list reply, found at data.results; either level may be null.
 */
package com.garlero.music.data.api.dto.genre

import com.google.gson.annotations.SerializedName

data class GenresResponse(
    @SerializedName("data")
    val data: GenresData? = null,
)

data class GenresData(
    @SerializedName("results")
    val results: List<GenreItem>? = null,
)
