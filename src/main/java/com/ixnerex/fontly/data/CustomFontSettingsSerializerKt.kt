/*
 * Declares the app-wide DataStore for custom font settings, backed by one protobuf file and
 * CustomFontSettingsSerializer; an unreadable file is replaced with default settings.
 */
@file:JvmName("CustomFontSettingsSerializerKt")

package com.ixnerex.fontly.data

import android.content.Context
import android.util.Log

import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStore

import com.ixnerex.fontly.CustomFontSettings

/**
 * The delegate builds the store once and reuses it, so all callers share one instance per file.
 */
val Context.fontSettingsDataStore: DataStore<CustomFontSettings> by dataStore(
    fileName = "customfontsettings.pb",
    serializer = CustomFontSettingsSerializer,
    corruptionHandler = ReplaceFileCorruptionHandler {
        Log.e("CustomFontSettingsSerializer", "DataStore corruption detected, replacing with default instance")
        // Returning the default instance resets nextFontId and every other field to its proto
        // default.
        CustomFontSettings.getDefaultInstance()
    }
)
