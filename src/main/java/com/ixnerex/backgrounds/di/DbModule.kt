/*
 * Hilt module that builds the backgrounds Room database and hands out its DAO.
 */
package com.ixnerex.backgrounds.di

import android.content.Context
import androidx.room.Room
import com.ixnerex.backgrounds.data.db.BackGroundsDB
import com.ixnerex.backgrounds.data.db.BackgroundDao
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class DbModule {

    /**
     * On a schema version change with no migration, Room drops and recreates the database, so
     * cached categories are lost and must be fetched again.
     */
    @Provides
    fun getContentDb(@ApplicationContext appContext: Context): BackGroundsDB =
        Room.databaseBuilder(appContext, BackGroundsDB::class.java, "backgrounds-content.db")
            .fallbackToDestructiveMigration()
            .build()

    @Provides
    fun getBackgroundDao(contentDB: BackGroundsDB): BackgroundDao = contentDB.backgroundDao()
}
