/*
 * Builds an edit lambda for a string key: running it stores the value, or removes the key when the
 * value is null.
 */
package com.ixnerex.commonandroid.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal fun stringPreferenceWrite(
    value: String?,
    key: Preferences.Key<String>
): suspend (MutablePreferences) -> Unit = { preferences ->
    if (value != null) {
        preferences[key] = value
    } else {
        preferences.remove(key)
    }
}
