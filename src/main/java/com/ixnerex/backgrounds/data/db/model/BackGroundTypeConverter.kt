package com.ixnerex.backgrounds.data.db.model

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a list of image urls as one JSON array text.
 */
class BackGroundTypeConverter {

    @TypeConverter
    fun toJsonString(images: List<String?>): String = Gson().toJson(images)

    @TypeConverter
    fun toList(value: String): List<String> =
        Gson().fromJson<List<String?>>(value, object : TypeToken<List<String?>>() {}.type)
            ?.filterNotNull().orEmpty()
}
