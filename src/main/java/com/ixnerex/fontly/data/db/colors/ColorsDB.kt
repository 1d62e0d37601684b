/*
 * Separate Room database holding only the cached colour palettes.
 */
package com.ixnerex.fontly.data.db.colors

import androidx.room.Database
import androidx.room.RoomDatabase
import com.ixnerex.fontly.data.db.colors.model.ColorEntity

@Database(entities = [ColorEntity::class], version = 4)
abstract class ColorsDB : RoomDatabase() {
    /**
     * Room generates the body of this accessor.
     */
    abstract fun colorsDao(): ColorsDao
}
