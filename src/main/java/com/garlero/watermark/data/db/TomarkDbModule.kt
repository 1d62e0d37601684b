/*
 * Builds the projects Room database as a Dagger singleton and hands out its DAO. The builder
 * registers converter instances, made from the sticker, drawable and collage loaders, so Room can
 * store the entity's non-primitive columns such as the scene and editor state.
 */
package com.garlero.watermark.data.db

import android.content.Context
import androidx.room.Room
import com.garlero.engine.scene.ResourceDrawableLoader
import com.garlero.engine.scene.collage.provider.CollageCollectionsProvider
import com.garlero.engine.scene.sticker.StickerLoader
import com.ixnerex.commonandroid.utils.CommonConverters
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Named
import javax.inject.Singleton

@Module
class TomarkDbModule {

    @Provides
    @Singleton
    fun getProjectsDb(
        @ApplicationContext appContext: Context,
        @Named("software") stickerLoader: StickerLoader,
        resourceDrawableLoader: ResourceDrawableLoader,
        collageCollectionsProvider: CollageCollectionsProvider
    ): TomarkProjectsDB {
        // fallbackToDestructiveMigration drops and recreates every table when the schema version
        // changes with no migration, so saved projects are lost on such upgrades; the
        // parameterless overload is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        val builder = Room.databaseBuilder(
            context = appContext,
            klass = TomarkProjectsDB::class.java,
            name = "tomark-projects.db"
        ).fallbackToDestructiveMigration()
            .addTypeConverter(
                CommonConverters(
                    stickerLoader,
                    stickerLoader,
                    resourceDrawableLoader,
                    collageCollectionsProvider
                )
            )
            .addTypeConverter(TomarkDbConverters())
        return builder.build()
    }

    /**
     * Not scoped, so each injection asks the singleton database for its DAO.
     */
    @Provides
    fun getProjectsDao(
        projectsDB: TomarkProjectsDB
    ): TomarkProjectsDao = projectsDB.projectsDao()
}
