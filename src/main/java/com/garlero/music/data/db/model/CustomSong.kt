package com.garlero.music.data.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A song the user brought in (picked file or found on iTunes), kept with its downloaded file.
 */
@Entity
class CustomSong(
    @PrimaryKey val id: String,
    val artist: String,
    val urlM4A: String,
    val length: Double,
    val title: String
)
