/*
 * Writes a nullable Int to the user DataStore, deleting the key when given null, and resets
 * currentState to rollbackValue if the write throws or is cancelled.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.util.concurrent.CancellationException

private suspend fun writeIntPreference(
    context: Context,
    currentState: MutableState<PreferenceEntry>,
    rollbackValue: PreferenceEntry,
    keyName: String,
    value: Int?,
    key: Preferences.Key<Int>,
) {
    try {
        context.userPrefDataStore.edit {
            if (value == null) it.remove(key) else it[key] = value
        }
    } catch (e: CancellationException) {
        currentState.value = rollbackValue
        // Rethrown after the rollback so cancellation still propagates; the Exception clause below
        // handles only the remaining errors.
        throw e
    } catch (e: Exception) {
        Log.e("RememberPreference", "Failed to write preference key='$keyName'", e)
        currentState.value = rollbackValue
    }
}
