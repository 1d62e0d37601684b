/*
 * Loading kinds that select LoadingScreen's texts; UNDEF shows empty ones.
 */
package com.ixnerex.commonandroid.ui

enum class LoadingType {
    RENDERING,
    DOWNLOADING_MEDIA,
    UNDEF;

    val isUndefined: Boolean
        get() = when (this) {
            UNDEF -> true
            else -> false
        }
}
