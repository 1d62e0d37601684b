package com.ixnerex.commonandroid.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Updates a [Long] preference in the mutable preferences.
 *
 * @param newValue The new value to set for the preference, or null to remove it.
 * @param key The [Preferences.Key] for the preference being updated.
 */
internal fun MutablePreferences.setLongPreferenceValue(
    newValue: Long?,
    key: Preferences.Key<Long>,
) {
    if (newValue != null) {
        this[key] = newValue
    } else {
        // A null value removes the key entirely, so later reads find it absent rather than stored.
        this.remove(key)
    }
}
