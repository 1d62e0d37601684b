/*
 * Writes a nullable Long through setLongPreferenceValue, where a null value removes the key. Any
 * exception or cancellation during the edit resets currentState to rollbackValue, and only
 * cancellation propagates to the caller.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.util.concurrent.CancellationException

/**
 * Writes [value] to the user preference store; on failure or cancellation
 * [currentState] is reset to [rollbackValue].
 */
internal suspend fun writeLongPreferenceValue(
    context: Context,
    currentState: MutableState<PreferenceEntry?>,
    rollbackValue: PreferenceEntry,
    keyName: String,
    value: Long?,
    key: Preferences.Key<Long>,
) {
    try {
        context.userPrefDataStore.edit { prefs -> prefs.setLongPreferenceValue(value, key) }
    } catch (ce: CancellationException) {
        currentState.value = rollbackValue
        // Rethrowing keeps the coroutine's cancellation going, after the rollback above has run.
        throw ce
    } catch (e: Exception) {
        Log.e("RememberPreference", "Failed to write preference key='$keyName'", e)
        currentState.value = rollbackValue
    }
}
