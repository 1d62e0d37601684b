/*
 * Stores SettingAppInfo records in one DataStore string-set preference, one JSON string per
 * record, and exposes them as a Flow of decoded lists. saveItem reads the current list once, swaps
 * in the new record, and rewrites the whole set.
 */
package com.garlero.settings.data.storage

import android.content.Context

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey

import com.garlero.settings.model.SettingAppInfo
import com.ixnerex.commonandroid.utils.dataStore

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

class AppInfoLocalStorage @Inject constructor(
    @ApplicationContext val context: Context,
) {
    /**
     * ignoreUnknownKeys lets stored JSON that carries fields SettingAppInfo lacks still decode.
     */
    val json = Json { ignoreUnknownKeys = true }
    private val dataStore = context.dataStore

    // Each app info is stored as a JSON string inside a string set preference.
    val items: Flow<List<SettingAppInfo>> = dataStore.data.map { preferences ->
        val set = preferences[APP_INFO_KEY] ?: emptySet()
        set.map {
            json.decodeFromString(SettingAppInfo.serializer(), it)
        }
    }

    private suspend fun save(items: List<SettingAppInfo>) {
        dataStore.edit { preferences ->
            val encoded = items.map { json.encodeToString(SettingAppInfo.serializer(), it) }.toSet()
            preferences[APP_INFO_KEY] = encoded
        }
    }

    suspend fun saveItem(item: SettingAppInfo) {
        // If the flow completes without emitting, this starts from an empty list.
        val current = items.firstOrNull().orEmpty().toMutableList()
        // Removing any entry with the same packageName first keeps one record per package, so
        // saving a changed record for an existing package replaces the old one.
        current.removeAll { it.packageName == item.packageName }
        current += item
        save(current)
    }

    companion object {
        private val APP_INFO_KEY = stringSetPreferencesKey("apps_info_list_key")
    }
}
