/*
 * Declares the Room database over the sticker, category and starred-category tables, and exposes
 * StickerDao as its only access point.
 */
package com.garlero.staticsticker.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.garlero.staticsticker.data.db.model.sticker.StarredStickerCategory
import com.garlero.staticsticker.data.db.model.sticker.StickerCategoryDbEntity
import com.garlero.staticsticker.data.db.model.sticker.StickerDbEntity

/**
 * Version 18 is the target of MIGRATION_17_18. Raising it needs a matching Migration, or Room
 * cannot open an older file.
 */
@Database(
    entities = [
        StickerDbEntity::class,
        StickerCategoryDbEntity::class,
        StarredStickerCategory::class
    ],
    version = 18
)
abstract class StickersContentDB : RoomDatabase() {
    abstract fun stickerDao(): StickerDao
}
