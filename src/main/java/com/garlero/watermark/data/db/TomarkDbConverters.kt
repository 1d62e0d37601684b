/*
 * Turns ToMarkEditorVM.UIState into a JSON string and back for Room, with one Json configuration
 * for both directions so they agree. Because of @ProvidedTypeConverter, Room uses it only when an
 * instance is supplied to the database builder.
 */
package com.garlero.watermark.data.db

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.garlero.watermark.ui.editor.ToMarkEditorVM
import com.garlero.watermark.ui.editor.tomarkSerializerModule
import kotlinx.serialization.json.Json

/**
 * Stores the editor UI state of a project as JSON; Uri fields go through tomarkSerializerModule.
 */
@ProvidedTypeConverter
class TomarkDbConverters {

    private val json = Json {
        serializersModule = tomarkSerializerModule
        // Stored JSON with keys that UIState lacks still decodes instead of throwing.
        ignoreUnknownKeys = true
    }

    @TypeConverter
    fun movieContextToString(value: ToMarkEditorVM.UIState?): String? =
        value?.let { json.encodeToString(ToMarkEditorVM.UIState.serializer(), it) }

    @TypeConverter
    fun stringToMovieContext(value: String?): ToMarkEditorVM.UIState? =
        value?.let { json.decodeFromString(ToMarkEditorVM.UIState.serializer(), it) }
}
