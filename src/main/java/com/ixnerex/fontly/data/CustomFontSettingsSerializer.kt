/*
 * Converts custom font settings to and from protobuf bytes for DataStore. When no file exists yet,
 * it starts from the proto's default instance.
 */
package com.ixnerex.fontly.data

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer

import com.google.protobuf.InvalidProtocolBufferException
import com.ixnerex.fontly.CustomFontSettings

import java.io.InputStream
import java.io.OutputStream

object CustomFontSettingsSerializer : Serializer<CustomFontSettings> {
    override val defaultValue: CustomFontSettings =
        CustomFontSettings.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): CustomFontSettings {
        try {
            return CustomFontSettings.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(
        t: CustomFontSettings,
        output: OutputStream
    ) {
        t.writeTo(output)
    }
}
