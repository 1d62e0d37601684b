/*
 * Hilt module that builds one Room database for the singleton component and hands out its
 * bookmarked-color DAO, so every DAO injection reaches that same database instance.
 */
package com.garlero.colorlist.di

import android.content.Context
import androidx.room.Room
import com.garlero.colorlist.db.BookmarkedColorDao
import com.garlero.colorlist.db.ColorDBConverters
import com.garlero.colorlist.db.ColorDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ColorDatabaseModule {
    @Provides
    @Singleton
    fun provideColorDatabase(@ApplicationContext context: Context): ColorDatabase {
        return Room.databaseBuilder(
            context.applicationContext,
            ColorDatabase::class.java,
            "color_database"
        ).addTypeConverter(ColorDBConverters())
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    fun provideBookmarkedColorDao(database: ColorDatabase): BookmarkedColorDao =
        database.bookmarkedColorDao()
}
