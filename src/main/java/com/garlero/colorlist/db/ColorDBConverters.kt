/*
 * Room type converters that store GradientColor as Gson JSON text in the color column and read it
 * back; a null passes through unchanged in both directions.
 */
package com.garlero.colorlist.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.garlero.engine.model.GradientColor

class ColorDBConverters {
    @TypeConverter
    fun gradientColorToString(value: GradientColor?): String? {
        return value?.let { Gson().toJson(it).toString() }
    }

    @TypeConverter
    fun stringToGradientColor(value: String?): GradientColor? {
        return value?.let { Gson().fromJson(it, GradientColor::class.java) }
    }
}
