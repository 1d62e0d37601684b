/*
 * Room schema steps that upgrade the sticker database from version 16 to 18.
 */
package com.garlero.staticsticker.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_16_17 = object : Migration(16, 17) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE StickerDbEntity ADD COLUMN blurhash TEXT")
    }
}

val MIGRATION_17_18 = object : Migration(17, 18) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE StickerCategoryDbEntity ADD COLUMN isDark INTEGER NOT NULL DEFAULT 0")
        // Every category row is removed after the column is added, so no stale row keeps the
        // default isDark value.
        db.execSQL("DELETE FROM StickerCategoryDbEntity")
    }
}
