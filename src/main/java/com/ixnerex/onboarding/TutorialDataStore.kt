package com.ixnerex.onboarding

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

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
            val value = preferences[PreferencesKeys.intKey(key.name)] ?: 0
            result[key.name] = value
        }
        // An empty store yields an empty map.
        result
    }

    /** Saves an Int under "key" in DataStore. */
    suspend fun saveIntValue(key: String, value: Int) {
        // DataStore applies the edit atomically and suspends until it is written.
        dataStore.edit { prefs ->
            prefs[PreferencesKeys.intKey(key)] = value
        }
    }

    /** Removes the Int value for "key" from DataStore. */
    suspend fun removeIntValue(key: String) {
        // Removing a key that is absent leaves the store unchanged.
        dataStore.edit { prefs ->
            prefs.remove(PreferencesKeys.intKey(key))
        }
    }

}
