/*
 * Song list reply: the songs sit at data.results beside meta, and any level may be null.
 */
package com.garlero.music.data.api.dto.songs

import com.google.gson.annotations.SerializedName

data class SongsResponse(
    @SerializedName("data")
    val data: SongsData? = null,
)

data class SongsData(
    @SerializedName("results")
    val results: List<SongItem>? = null,
    @SerializedName("meta")
    val meta: Meta? = null,
)
