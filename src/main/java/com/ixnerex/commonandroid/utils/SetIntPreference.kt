package com.ixnerex.commonandroid.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Updates an [Int] preference in the mutable preferences.
 *
 * @param value The new value to set for the preference, or null to remove it.
 * @param key The [Preferences.Key] for the preference being updated.
 */
internal fun MutablePreferences.setIntPreference(value: Int?, key: Preferences.Key<Int>) {
    if (value != null) {
        this[key] = value
    } else {
        // A null value removes the key entirely, so later reads find it absent rather than stored.
        this.remove(key)
    }
}
