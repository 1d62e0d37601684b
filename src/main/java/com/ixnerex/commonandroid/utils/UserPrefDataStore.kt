package com.ixnerex.commonandroid.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The store that remembered preferences are written to and read from.
 */
val Context.userPrefDataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")
