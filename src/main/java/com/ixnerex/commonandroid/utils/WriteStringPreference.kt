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
        // Restore the prior state before rethrowing; cancellation must propagate, and the
        // Exception catch below would otherwise swallow it.
        currentState.value = rollbackValue
        throw exception
    } catch (exception: Exception) {
        Log.e("RememberPreference", "Failed to write preference key='$keyName'", exception)
        // Write failures are logged and not rethrown; only the state is reverted.
        currentState.value = rollbackValue
    }
}
