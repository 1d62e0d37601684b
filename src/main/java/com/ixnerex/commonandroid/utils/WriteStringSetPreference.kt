/*
 * Persists a string-set preference in userPrefDataStore. Cancellation resets the Compose state and
 * is rethrown. Any other exception is logged with keyName and swallowed, so callers never see it.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.util.concurrent.CancellationException

// Writes the value (or removes the key when null); the UI state is rolled back if the write fails.
suspend fun writeStringSetPreference(
    context: Context,
    currentState: MutableState<PreferenceEntry>,
    rollbackValue: PreferenceEntry,
    keyName: String,
    newValue: Any?,
    key: Preferences.Key<Set<String>>,
) {
    try {
        context.userPrefDataStore.edit { preferences ->
            if (newValue != null) {
                // Only the Set type is checked at runtime. A non-set value throws
                // ClassCastException inside edit, and the generic catch turns that into a
                // rollback.
                preferences[key] = newValue as Set<String>
            } else {
                preferences.remove(key)
            }
        }
    } catch (cancellation: CancellationException) {
        currentState.value = rollbackValue
        // Rethrown so that cancellation still propagates after the rollback.
        throw cancellation
    } catch (e: Exception) {
        Log.e("RememberPreference", "Failed to write preference key='$keyName'", e)
        currentState.value = rollbackValue
    }
}
