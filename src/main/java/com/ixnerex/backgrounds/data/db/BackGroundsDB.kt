/*
 * Declares the Room database containing the single BackgroundCategoryDbEntity table at schema
 * version 14. BackGroundTypeConverter is registered for column types Room cannot store directly,
 * and the DAO is handed out through backgroundDao.
 */
package com.ixnerex.backgrounds.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ixnerex.backgrounds.data.db.model.BackGroundTypeConverter
import com.ixnerex.backgrounds.data.db.model.BackgroundCategoryDbEntity

@Database(
    entities = [BackgroundCategoryDbEntity::class],
    version = 14
)
@TypeConverters(BackGroundTypeConverter::class)
abstract class BackGroundsDB : RoomDatabase() {
    abstract fun backgroundDao(): BackgroundDao
}
