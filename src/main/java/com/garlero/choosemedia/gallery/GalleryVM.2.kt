package com.garlero.choosemedia.gallery

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

/**
 * If the stored file cannot be read, it is replaced with empty preferences, so saved gallery
 * settings reset instead of reads failing.
 */
private val Context.gallerySettingsDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "gallery_settings",
    corruptionHandler = ReplaceFileCorruptionHandler {
        Log.e("GalleryVM", "DataStore corruption detected, replacing with empty preferences")
        emptyPreferences()
    }
)
