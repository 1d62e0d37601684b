/*
 * Room database over WatermarkDbEntity at schema version 3, using WatermarkDbConverters for the
 * element column and exposing WatermarkDao.
 */
package com.garlero.watermarkeditor.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [WatermarkDbEntity::class], version = 3, autoMigrations = [])
@TypeConverters(
    WatermarkDbConverters::class
)
abstract class WatermarkDB  : RoomDatabase() {

    abstract fun watermarkDao(): WatermarkDao

}
