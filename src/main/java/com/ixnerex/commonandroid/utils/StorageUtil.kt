/*
 * Stores typed key-value settings in one Preferences DataStore, reached from any Context through
 * extension functions. These write one key, write a map of keys in a single transaction, read a
 * key as a Flow with a fallback, or clear everything. They all share the same store, so a reader's
 * Flow emits again after each committed write.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.io.IOException

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "settings_pref_store",
    corruptionHandler = ReplaceFileCorruptionHandler { ex ->
        Log.e("StorageUtil", "DataStore corruption detected, replacing with empty preferences")
        // A corrupt file is replaced by empty preferences, so later reads return defaults instead
        // of failing.
        emptyPreferences()
    }
)

suspend fun <T> Context.save(key: Preferences.Key<T>, value: T) {
    dataStore.edit {
        it[key] = value
    }
}

/**
 * All entries commit together in one edit, and every key must hold the same type T.
 */
suspend fun <T> Context.save(map: Map<Preferences.Key<T>, T>) {
    dataStore.edit {
        for ((key, value) in map) {
            it[key] = value
        }
    }
}

fun <T> Context.getValue(key: Preferences.Key<T>, defValue: T): Flow<T> {
    // Any read error emits empty preferences once, so the caller gets defValue and the Flow then
    // completes rather than throwing.
    return dataStore.data.catch { exception ->
        if (exception is IOException) {
            Log.e("StorageUtil", "IOException reading DataStore", exception)
            emit(emptyPreferences())
        } else {
            // For other exceptions, also emit empty preferences
            Log.e("StorageUtil", "Unexpected exception reading DataStore", exception)
            emit(emptyPreferences())
        }
    }.map { preferences ->
        preferences[key] ?: defValue
    }
}

suspend fun Context.clearPrefStorage() {
    dataStore.edit {
        it.clear()
    }
}
