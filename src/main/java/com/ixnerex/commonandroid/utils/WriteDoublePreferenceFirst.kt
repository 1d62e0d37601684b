/*
 * Writes a nullable Double to userPrefDataStore under key, deleting the entry for null, and rolls
 * currentState back to rollbackValue when the edit throws or is cancelled.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.util.concurrent.CancellationException

private suspend fun writeDoublePreferenceFirst(
    context: Context,
    currentState: MutableState<PreferenceEntry>,
    rollbackValue: PreferenceEntry,
    keyName: String,
    value: Double?,
    key: Preferences.Key<Double>
) {
    try {
        context.userPrefDataStore.edit { preferences ->
            if (value != null) preferences[key] = value else preferences.remove(key)
        }
    } catch (e: CancellationException) {
        currentState.value = rollbackValue
        throw e
    } catch (e: Exception) {
        // Failures other than cancellation are logged with keyName and then swallowed, so the
        // calling coroutine carries on normally after the rollback.
        Log.e("RememberPreference", "Failed to write preference key='$keyName'", e)
        currentState.value = rollbackValue
    }
}
