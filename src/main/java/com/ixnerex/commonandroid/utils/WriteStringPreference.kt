/*
 * Provides two string-key writers for the user preference DataStore: an internal one taking
 * String? and a public one taking Any? that casts to String. Both store the value, or remove the
 * key when it is null. On cancellation or failure, both restore the supplied rollback entry into
 * the Compose state; cancellation is rethrown, while other exceptions are logged and swallowed.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.util.concurrent.CancellationException

internal suspend fun writeStringPreference(
    context: Context,
    currentState: MutableState<PreferenceEntry>,
    rollbackValue: PreferenceEntry,
    keyName: String,
    value: String?,
    key: Preferences.Key<String>
) {
    try {
        val dataStore = context.userPrefDataStore
        dataStore.edit { pref ->
            if (value != null) {
                pref[key] = value
            } else {
                pref.remove(key)
            }
        }
    } catch (exception: CancellationException) {
        currentState.value = rollbackValue
        // Rethrow so the calling coroutine still sees the cancellation.
        throw exception
    } catch (exception: Exception) {
        Log.e("RememberPreference", "Failed to write preference key='$keyName'", exception)
        currentState.value = rollbackValue
    }
}

// Writes the value (or removes the key when null); the UI state is rolled back if the write fails.
suspend fun writeStringPreference(
    context: Context,
    currentState: MutableState<PreferenceEntry>,
    rollbackValue: PreferenceEntry,
    keyName: String,
    newValue: Any?,
    key: Preferences.Key<String>,
) {
    try {
        context.userPrefDataStore.edit { preferences ->
            if (newValue != null) {
                // A non-null value that is not a String throws ClassCastException here; the
                // generic catch below logs it and rolls the state back.
                preferences[key] = newValue as String
            } else {
                preferences.remove(key)
            }
        }
    } catch (cancellation: CancellationException) {
        currentState.value = rollbackValue
        throw cancellation
    } catch (e: Exception) {
        Log.e("RememberPreference", "Failed to write preference key='$keyName'", e)
        currentState.value = rollbackValue
    }
}
