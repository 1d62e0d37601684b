/*
 * Room database at schema version 2 over the filter, category and downloaded-id tables, exposing
 * FiltersDao.
 */
package com.ixnerex.fontly.data.db.filters

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    version = 2,
    entities = [
        FilterDbEntity::class,
        FilterCategoryDbEntity::class,
        DownloadedFilter::class
    ],
)
abstract class FiltersDB : RoomDatabase() {
    abstract fun filtersDao(): FiltersDao
}
