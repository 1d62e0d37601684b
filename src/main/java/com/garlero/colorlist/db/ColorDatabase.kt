/*
 * Declares the Room database with its single bookmarked_colors table at schema version 1, with no
 * migrations, and hands out one shared instance per process.
 */
package com.garlero.colorlist.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [BookmarkedColor::class],
    version = 1,
    autoMigrations = [],
)
@TypeConverters(ColorDBConverters::class)
abstract class ColorDatabase: RoomDatabase() {
    abstract fun bookmarkedColorDao(): BookmarkedColorDao

    companion object {
        const val DATABASE_NAME = "color_database"

        @Volatile
        private var INSTANCE: ColorDatabase? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the database is built, and
         * the second null check inside synchronized stops two racing threads from each building a
         * database. The application context keeps the singleton from holding a shorter-lived
         * context.
         */
        fun getInstance(context: Context): ColorDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    ColorDatabase::class.java,
                    DATABASE_NAME
                )
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
