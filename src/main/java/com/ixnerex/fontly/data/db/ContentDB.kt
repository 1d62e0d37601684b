/*
 * Room database holding the font catalogue, downloaded-font marks and starred-font marks.
 */
package com.ixnerex.fontly.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.ixnerex.fontly.data.db.model.fonts.DownloadedFont
import com.ixnerex.fontly.data.db.model.fonts.FontDbEntity
import com.ixnerex.fontly.data.db.model.fonts.StarredFont

/**
 * Any column change in these three tables needs a higher version.
 */
@Database(
    entities = [FontDbEntity::class, DownloadedFont::class, StarredFont::class],
    version = 16
)
abstract class ContentDB : RoomDatabase() {
    /**
     * Room supplies the implementation of this DAO.
     */
    abstract fun fontDao(): FontsDao
}
