/*
 * Declares the Room database at schema version 1 with four entity tables, and exposes its single
 * DAO through musicDao.
 */
package com.garlero.music.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.garlero.music.data.db.model.CachedSong
import com.garlero.music.data.db.model.CustomSong
import com.garlero.music.data.db.model.Song
import com.garlero.music.data.db.model.SongGenre

@Database(entities = [Song::class, CustomSong::class, SongGenre::class, CachedSong::class], version = 1)
abstract class MusicDB : RoomDatabase() {

    abstract fun musicDao(): MusicDao

}
