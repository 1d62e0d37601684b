/*
 * Supplies Dagger with the Room sticker database and the StickerDao obtained from it, so any
 * request for the DAO first resolves the database provider.
 */
package com.garlero.staticsticker.data.di

import android.content.Context
import androidx.room.Room
import com.garlero.staticsticker.data.db.MIGRATION_16_17
import com.garlero.staticsticker.data.db.MIGRATION_17_18
import com.garlero.staticsticker.data.db.StickerDao
import com.garlero.staticsticker.data.db.StickersContentDB
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class DbModule {

    @Provides
    fun getContentDb(
        @ApplicationContext appContext: Context,
    ): StickersContentDB {
        // Upgrades from version 16 or 17 run the listed migrations step by step; any other version
        // change with no migration path makes Room drop and recreate the tables, losing stored
        // data.
        val db = Room.databaseBuilder(
            appContext,
            StickersContentDB::class.java,
            "stickers-content.db"
        )
            .addMigrations(
                MIGRATION_16_17,
                MIGRATION_17_18
            ).fallbackToDestructiveMigration().build()
        return db
    }

    @Provides
    fun getStickerDao(contentDB: StickersContentDB): StickerDao {
        return contentDB.stickerDao()
    }
}
