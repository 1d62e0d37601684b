/*
 * Saves a nullable Float to the user DataStore, removing the key for null, and on failure or
 * cancellation puts rollbackValue back into currentState.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.util.concurrent.CancellationException

private suspend fun writeFloatPreference(
    context: Context,
    currentState: MutableState<PreferenceEntry>,
    rollbackValue: PreferenceEntry,
    keyName: String,
    value: Float?,
    key: Preferences.Key<Float>,
) {
    try {
        context.userPrefDataStore.edit {
            if (value == null) it.remove(key) else it[key] = value
        }
    } catch (e: CancellationException) {
        currentState.value = rollbackValue
        throw e
    } catch (e: Exception) {
        // Ordinary failures are logged under keyName and swallowed, so the calling coroutine
        // carries on with the rolled-back state.
        Log.e("RememberPreference", "Failed to write preference key='$keyName'", e)
        currentState.value = rollbackValue
    }
}
