package com.garlero.music.data.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row here means the song's file is downloaded.
 */
@Entity
class CachedSong(
    @PrimaryKey val id: String
) {
    override fun toString(): String = "CachedSong(id='$id')"
}
