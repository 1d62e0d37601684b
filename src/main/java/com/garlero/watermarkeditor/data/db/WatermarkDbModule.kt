/*
 * Dagger module that builds the Room watermark database once per singleton component and hands out
 * its DAO.
 */
package com.garlero.watermarkeditor.data.db

import android.content.Context
import androidx.room.Room
import com.garlero.engine.scene.ResourceDrawableLoader
import com.garlero.engine.scene.serialization.stageSerializeJson
import com.garlero.engine.scene.sticker.StickerLoader
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Named
import javax.inject.Singleton

@Module
public class WatermarkDbModule {

    /**
     * If the stored schema version changes with no migration, Room drops and recreates the tables,
     * so saved data is lost; the converter is supplied as a prebuilt instance that carries
     * stageSerializeJson.
     */
    @Provides
    @Singleton
    fun getWatermarkDb(
        @ApplicationContext appContext: Context,
        @Named("software") stickerLoader: StickerLoader,
        resourceDrawableLoader: ResourceDrawableLoader,
    ): WatermarkDB =
        Room
            .databaseBuilder(
                context = appContext,
                klass = WatermarkDB::class.java,
                name = "watermark-.db"
            )
            .fallbackToDestructiveMigration()
            .addTypeConverter(WatermarkDbConverters(stageSerializeJson))
            .build()

    /**
     * This provider is unscoped, but every DAO it returns comes from the one singleton database.
     */
    @Provides
    fun getWatermarkDao(
        watermarkDB: WatermarkDB
    ): WatermarkDao = watermarkDB.watermarkDao()

}
