/*
 * Dagger module that opens four Room databases, each in its own file, and hands out the DAO of
 * each. Every provider is @Singleton, so a database is built once per component. Its DAO is taken
 * from that same instance.
 */
package com.ixnerex.fontly.data.di

import android.content.Context
import androidx.room.Room
import com.ixnerex.fontly.data.db.ContentDB
import com.ixnerex.fontly.data.db.FontsDao
import com.ixnerex.fontly.data.db.colors.ColorsDB
import com.ixnerex.fontly.data.db.colors.ColorsDao
import com.ixnerex.fontly.data.db.effect.EffectsDB
import com.ixnerex.fontly.data.db.effect.EffectsDao
import com.ixnerex.fontly.data.db.filters.FiltersDB
import com.ixnerex.fontly.data.db.filters.FiltersDao
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class DbModule {

    /**
     * fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
     * version changes without a migration. Cached fonts are then lost and must be downloaded
     * again.
     */
    @Provides
    @Singleton
    fun getContentDb(@ApplicationContext appContext: Context): ContentDB =
            Room.databaseBuilder(appContext,
                    ContentDB::class.java,
                    "fontly-content.db")
                    .fallbackToDestructiveMigration()
                    .build()

    /**
     * The DAO comes from the singleton ContentDB, so all font queries share one database.
     */
    @Provides
    @Singleton
    fun getContentDao(contentDB: ContentDB): FontsDao =
            contentDB.fontDao()

    /**
     * A separate file per content type means a destructive migration of one database leaves the
     * other three intact.
     */
    @Provides
    @Singleton
    fun getColorsDb(@ApplicationContext appContext: Context): ColorsDB =
            Room.databaseBuilder(appContext,
                    ColorsDB::class.java,
                    "colors-content.db")
                    .fallbackToDestructiveMigration()
                    .build()

    @Provides
    @Singleton
    fun getColorsDao(contentDB: ColorsDB): ColorsDao =
            contentDB.colorsDao()

    @Provides
    @Singleton
    fun getFiltersDb(@ApplicationContext appContext: Context): FiltersDB =
            Room.databaseBuilder(appContext,
                    FiltersDB::class.java,
                    "filters-content.db")
                    .fallbackToDestructiveMigration()
                    .build()


    /**
     * Like the other DAO providers, this depends on the singleton database above, so Dagger builds
     * FiltersDB first.
     */
    @Provides
    @Singleton
    fun getFiltersDao(contentDB: FiltersDB): FiltersDao =
            contentDB.filtersDao()

    @Provides
    @Singleton
    fun getEffectsDb(@ApplicationContext appContext: Context): EffectsDB =
            Room.databaseBuilder(appContext,
                    EffectsDB::class.java,
                    "effects-content.db")
                    .fallbackToDestructiveMigration()
                    .build()


    @Provides
    @Singleton
    fun getEffectsDao(contentDB: EffectsDB): EffectsDao =
            contentDB.effectsDao()

}
