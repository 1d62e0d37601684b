/*
 * Room row of one genre, keyed by id; a REPLACE insert with the same id overwrites it.
 */
package com.garlero.music.data.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class SongGenre(
    @PrimaryKey val id: String,
    val iconUrl: String,
    val photoOriginalUrl: String,
    val photoThumbUrl: String,
    val position: Int,
    val titile: String
)
