package com.ixnerex.commonandroid.utils

/**
 * What a remembered preference holds: the stored value, or Empty when its key is absent.
 */
sealed class PreferenceEntry {
    data class NotEmpty(val value: Any) : PreferenceEntry()
    object Empty : PreferenceEntry()
}
