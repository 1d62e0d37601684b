/*
 * Reads and writes one integer preference, the last tab index, in the chooser settings DataStore.
 */
package com.garlero.choosemedia

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SettingsDataStore(context: Context) {

    // Получаем DataStore из Context прямо здесь
    private val dataStore: DataStore<Preferences> = context.chooseMediaSettingsDataStore

    private object PreferencesKeys {
        val lastTabIndex = intPreferencesKey("last_used_tab_index")
    }

    /**
     * Emits 0 until the key is first written, then emits again on each change.
     */
    val integerValue: Flow<Int> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.lastTabIndex] ?: 0
    }

    /**
     * edit applies the change atomically and suspends until it is written to disk.
     */
    suspend fun saveIntegerValue(value: Int) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.lastTabIndex] = value
        }
    }
}
