/*
 * Room type converters that turn geometry, matrix, date, stage, audio, codec and gradient values
 * into stored strings or longs and back. Most use a new Gson instance per call. Stage decoding
 * needs the loaders and collage provider given to the constructor, so this is a class with state
 * rather than an object. Several readers turn null into a default instance instead of returning
 * null.
 */
package com.ixnerex.commonandroid.utils

import android.graphics.Rect
import android.text.TextUtils

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.garlero.engine.codec.CodecConfig
import com.garlero.engine.compilation.AudioConfig
import com.garlero.engine.model.GradientColor
import com.garlero.engine.model.MatrixConfig
import com.garlero.engine.model.MatrixConfigJsonModel
import com.garlero.engine.model.toJsonModel
import com.garlero.engine.model.toModel
import com.garlero.engine.scene.ResourceDrawableLoader
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.collage.provider.CollageCollectionsProvider
import com.garlero.engine.scene.sticker.StickerLoader

import java.util.Date

class CommonConverters(
    val stickerLoader: StickerLoader,
    val smallStickerLoader: StickerLoader,
    val resourceDrawableLoader: ResourceDrawableLoader,
    val collageCollectionsProvider: CollageCollectionsProvider
) {

    @TypeConverter
    fun rectToString(value: Rect?): String {
        return Gson().toJson(value).toString()
    }

    @TypeConverter
    fun rectToString(value: String?): Rect {
        // Gson returns null for a null or empty string, and an empty Rect is used in that case.
        return Gson().fromJson(value, Rect::class.java) ?: Rect()
    }

    @TypeConverter
    fun matrixConfigToString(value: MatrixConfig?): String {
        // A null config is stored as an empty string, which stringToMatrixConfig reads back as
        // null.
        return value?.let { Gson().toJson(it.toJsonModel()).toString() } ?: ""
    }

    @TypeConverter
    fun stringToMatrixConfig(value: String?): MatrixConfig? {
        // Empty or null text gives null, and any parse or conversion failure is printed and also
        // gives null instead of throwing.
        if (!TextUtils.isEmpty(value)) {
            try {
                val model = Gson().fromJson(value, MatrixConfigJsonModel::class.java)
                return model.toModel()
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
        return null
    }

    @TypeConverter
    fun modDateToLong(value: Date?): Long? {
        return Date().time
    }

    @TypeConverter
    fun longToDate(value: Long?): Date? {
        // A null column value is read as the current time.
        return Date(value ?: Date().time)
    }

    @TypeConverter
    fun stageToString(value: Stage?): String {
        // A null stage is stored as an empty string.
        return value?.let { it.saveJson() } ?: ""
    }

    @TypeConverter
    fun stringToStage(value: String?): Stage {
        // For null input a fresh, empty Stage is returned rather than null.
        val stage = Stage()
        if (value != null) {
            // Text containing stageSchemeVersion, in any case, is restored with restoreJson and
            // stickerLoader. Any other text goes to restore, which is given smallStickerLoader.
            if (value.contains("stageSchemeVersion", true)) {
                stage.restoreJson(
                    value,
                    stickerLoader,
                    resourceDrawableLoader,
                    collageCollectionsProvider
                )
            } else {
                stage.restore(
                    value,
                    smallStickerLoader,
                    smallStickerLoader,
                    resourceDrawableLoader,
                    collageCollectionsProvider
                )
            }
        }
        return stage

    }

    @TypeConverter
    fun stringToAudioConfig(value: String?): AudioConfig {
        // Null gives a default AudioConfig, and stringToCodecConfig does the same with
        // CodecConfig.
        return value?.let { Gson().fromJson(value, AudioConfig::class.java) } ?: AudioConfig()
    }

    @TypeConverter
    fun stringToAudioConfig(value: AudioConfig): String {
        return Gson().toJson(value).toString()
    }

    @TypeConverter
    fun stringToCodecConfig(value: String?): CodecConfig {
        return value?.let { Gson().fromJson(value, CodecConfig::class.java) } ?: CodecConfig()
    }

    @TypeConverter
    fun codecConfigToString(value: CodecConfig): String {
        return Gson().toJson(value).toString()
    }

    @TypeConverter
    fun gradientColorToString(value: GradientColor?): String? {
        // Null passes through as null here and in stringToGradientColor.
        return value?.let { Gson().toJson(it).toString() }
    }

    @TypeConverter
    fun stringToGradientColor(value: String?): GradientColor? {
        return value?.let { Gson().fromJson(value, GradientColor::class.java) }
    }
}
