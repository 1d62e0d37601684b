/*
 * Persists a background list's scroll position, last selected URL and last selected category id in
 * one Preferences DataStore file, and reads them back. Each save runs a suspend edit transaction.
 * Each getter maps the shared data flow to one value and fills in a default for a missing key.
 * Getters emit again on every change to the file, even for keys they don't read.
 */
package com.ixnerex.backgrounds.data

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class BackgroundScrollDataStore @Inject constructor(
    @ApplicationContext val context: Context
) {
    
    companion object {

        const val DEFAULT_BACKGROUND_CATEGORY_ID = 26
    }

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "background_scroll_datastore",
        corruptionHandler = ReplaceFileCorruptionHandler {
            // A corrupt file is replaced with empty preferences instead of failing reads, so every
            // getter then yields its default: position 0/0, an empty URL and
            // DEFAULT_BACKGROUND_CATEGORY_ID.
            Log.e("BackgroundScrollDataStore", "DataStore corruption detected, replacing with empty preferences")
            emptyPreferences()
        }
    )

    private val SCROLL_INDEX_KEY = intPreferencesKey("scroll_index")
    private val SCROLL_OFFSET_KEY = intPreferencesKey("scroll_offset")

    private val LAST_SELECTED_URL_KEY = stringPreferencesKey("last_selected_url")

    private val LAST_SELECTED_CATEGORY_ID_KEY = intPreferencesKey("last_selected_category_id")

    suspend fun saveScrollPosition(index: Int, offset: Int) {
        // Both keys are written in one edit transaction, so a reader never sees a new index paired
        // with an old offset.
        context.dataStore.edit { preferences ->
            preferences[SCROLL_INDEX_KEY] = index
            preferences[SCROLL_OFFSET_KEY] = offset
        }
    }

    fun getScrollPosition(): Flow<ScrollPosition> {
        // If nothing has been saved, this emits ScrollPosition(0, 0).
        return context.dataStore.data.map { preferences ->
            ScrollPosition(
                index = preferences[SCROLL_INDEX_KEY] ?: 0,
                offset = preferences[SCROLL_OFFSET_KEY] ?: 0
            )
        }
    }

    suspend fun saveLastSelectedUrl(url: String) {
        context.dataStore.edit { preferences ->
            preferences[LAST_SELECTED_URL_KEY] = url
        }
    }

    fun getLastSelectedUrl(): Flow<String> {
        return context.dataStore.data.map { preferences ->
            preferences[LAST_SELECTED_URL_KEY] ?: ""
        }
    }

    suspend fun saveLastSelectedCategoryId(categoryId: Int) {
        context.dataStore.edit { preferences ->
            preferences[LAST_SELECTED_CATEGORY_ID_KEY] = categoryId
        }
    }

    fun getLastSelectedCategoryId(): Flow<Int> {
        // If no category has been saved, this emits DEFAULT_BACKGROUND_CATEGORY_ID, which is 26.
        return context.dataStore.data.map { preferences ->
            preferences[LAST_SELECTED_CATEGORY_ID_KEY] ?: DEFAULT_BACKGROUND_CATEGORY_ID
        }
    }
}
