/*
 * Room database at version 1 over effects, categories and the two download-marker tables, all
 * reached through effectsDao.
 */
package com.ixnerex.fontly.data.db.effect

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [EffectDbEntity::class, EffectCategoryDbEntity::class, DownloadedStoryEffect::class, DownloadedSquareEffect::class],
    version = 1
)
abstract class EffectsDB : RoomDatabase() {
    abstract fun effectsDao(): EffectsDao
}
