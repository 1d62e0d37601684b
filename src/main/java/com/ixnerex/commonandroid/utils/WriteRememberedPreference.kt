/*
 * Writes an untyped value to the user preference DataStore under the given key, removing the key
 * when the value is null. If the edit is cancelled or fails, the Compose state is reset to the
 * rollback entry, so any value shown before the write completed is undone.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.util.concurrent.CancellationException

internal suspend fun writeRememberedPreference(
    context: Context,
    currentState: MutableState<PreferenceEntry>,
    rollbackValue: PreferenceEntry,
    keyName: String,
    value: Any?,
    key: Preferences.Key<Any>
) {
    try {
        val dataStore = context.userPrefDataStore
        dataStore.edit { preferences ->
            if (value != null) {
                preferences[key] = value
            } else {
                preferences.remove(key)
            }
        }
    } catch (exception: CancellationException) {
        currentState.value = rollbackValue
        // Rethrown after the rollback so coroutine cancellation still propagates; other failures
        // are logged and swallowed below.
        throw exception
    } catch (exception: Exception) {
        Log.e(
            "RememberPreference",
            "Failed to write preference key='$keyName'",
            exception
        )
        currentState.value = rollbackValue
    }
}
