/*
 * Serializable song record with stream URLs, metadata, source and length in seconds.
 */
package com.garlero.music.core.entity

import kotlinx.serialization.Serializable

@Serializable
data class SongEntity(
    val id: String,
    val artist: String,
    val fragmentUrl: String,
    val urlM4A: String,
    val length: Double,
    val title: String,
    val artWork: String? = null,
    val cached: Boolean = false,
    val sharingUrl: String? = null,
    val songSource: SongSource,
) {
    /**
     * Truncates fractional seconds before scaling, so a length of 3.7 yields 3000.
     */
    fun durationMillis() = length.toLong() * 1000L
}
