/*
 * Persists a nullable Float in the user DataStore: null clears the key, any other value is stored,
 * and cancellation or failure restores rollbackValue into currentState.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.util.concurrent.CancellationException

private suspend fun writeFloatPreferenceAlt(
    context: Context,
    currentState: MutableState<PreferenceEntry>,
    rollbackValue: PreferenceEntry,
    keyName: String,
    value: Float?,
    key: Preferences.Key<Float>,
) {
    try {
        // edit applies the change in one transaction, so if it throws, neither the removal nor the
        // new value is kept.
        context.userPrefDataStore.edit {
            if (value == null) it.remove(key) else it[key] = value
        }
    } catch (e: CancellationException) {
        currentState.value = rollbackValue
        throw e
    } catch (e: Exception) {
        Log.e("RememberPreference", "Failed to write preference key='$keyName'", e)
        currentState.value = rollbackValue
    }
}
