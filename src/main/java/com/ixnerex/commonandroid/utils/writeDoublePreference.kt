/*
 * Writes a nullable Double to the user DataStore, with null removing the key; on cancellation or
 * any write failure the given MutableState is reset to rollbackValue.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.util.concurrent.CancellationException

private suspend fun writeDoublePreference(
    context: Context,
    currentState: MutableState<PreferenceEntry>,
    rollbackValue: PreferenceEntry,
    keyName: String,
    value: Double?,
    key: Preferences.Key<Double>,
) {
    try {
        context.userPrefDataStore.edit {
            if (value == null) it.remove(key) else it[key] = value
        }
    } catch (e: CancellationException) {
        // Matched before Exception, which would otherwise absorb it; rethrowing after the rollback
        // keeps the coroutine cancelled.
        currentState.value = rollbackValue
        throw e
    } catch (e: Exception) {
        Log.e("RememberPreference", "Failed to write preference key='$keyName'", e)
        currentState.value = rollbackValue
    }
}
