package com.garlero.choosemedia

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesFactory
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps one DataStore per process for this file name. An unreadable file is replaced
 * with empty preferences, so the saved tab reads back as 0.
 */
internal val Context.chooseMediaSettingsDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "choose_media_settings",
    corruptionHandler = ReplaceFileCorruptionHandler(
        produceNewData = {
            Log.e("ChooseMediaVM", "DataStore corruption detected, replacing with empty preferences")
            PreferencesFactory.createEmpty()
        }
    )
)
