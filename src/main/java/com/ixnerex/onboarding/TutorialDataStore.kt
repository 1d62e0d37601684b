package com.ixnerex.onboarding

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal val Context.tutorialDataStore: DataStore<Preferences> by preferencesDataStore(name = "tutorial")

/**
 * Reads and writes Int values in the tutorial DataStore.
 */
internal class TutorialDataStore(context: Context) {
    private val dataStore: DataStore<Preferences> =
        context.tutorialDataStore

    /**
     * Extracts all key/value pairs stored in DataStore as Ints
     */
    val intValues: Flow<Map<String, Int>> = dataStore.data.map { preferences ->
        val result = mutableMapOf<String, Int>()
        // Keys are used only for their names; each is re-read through intKey.
        for (key in preferences.asMap().keys) {
            // Every key is read as an Int key; a missing value becomes 0.
            val value = preferences[intPreferencesKey(key.name)] ?: 0
            result[key.name] = value
        }
        // An empty store yields an empty map.
        result
    }

    /** Saves an Int under "key" in DataStore. */
    suspend fun saveIntValue(key: String, value: Int) {
        // DataStore applies the edit atomically and suspends until it is written.
        dataStore.edit { prefs ->
            prefs[intPreferencesKey(key)] = value
        }
    }

    /** Removes the Int value for "key" from DataStore. */
    suspend fun removeIntValue(key: String) {
        // Removing a key that is absent leaves the store unchanged.
        dataStore.edit { prefs ->
            prefs.remove(intPreferencesKey(key))
        }
    }

}
