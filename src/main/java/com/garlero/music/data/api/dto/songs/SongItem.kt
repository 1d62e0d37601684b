package com.garlero.music.data.api.dto.songs

import com.garlero.music.data.api.dto.TranslationItem
import com.google.gson.annotations.SerializedName

/**
 * fragment is a short preview, song the full track and songM4A the same track as M4A.
 */
data class SongItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("artist")
    val artist: String? = null,
    @SerializedName("fragment")
    val fragment: String? = null,
    @SerializedName("song")
    val song: String? = null,
    @SerializedName("song_m4a")
    val songM4A: String? = null,
    @SerializedName("length")
    val length: Double? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("translations")
    val translations: List<TranslationItem?>? = null,
)
