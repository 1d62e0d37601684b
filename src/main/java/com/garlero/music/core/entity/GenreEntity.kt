package com.garlero.music.core.entity

/**
 * A genre of either source; itunes marks the genres that come from Apple Music.
 */
data class GenreEntity(
    val id: String,
    val iconUrl: String,
    val photoOriginalUrl: String,
    val photoThumbUrl: String,
    val position: Int,
    val title: String,
    val itunes: Boolean = false,
)
