/*
 * Declares the Room database over the single project table, at schema version 2.
 */
package com.garlero.watermark.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [
        TomarkProjectDbEntity::class
    ],
    version = 2
)
abstract class TomarkProjectsDB : RoomDatabase() {

    abstract fun projectsDao(): TomarkProjectsDao
}
