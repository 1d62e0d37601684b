/*
 * Holds search-bar state as Compose snapshot values: open() shows the bar, submit() records the
 * trimmed query text, and close() hides the bar and clears both texts.
 */
package com.garlero.textedit

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class FontSearchState {
    val queryState = mutableStateOf("")
    val query: String
        get() = queryState.value

    var active by mutableStateOf(false)
        private set

    var submittedQuery by mutableStateOf("")
        private set

    fun open() {
        active = true
    }

    fun submit() {
        submittedQuery = query.trim()
    }

    fun close() {
        active = false
        queryState.value = ""
        submittedQuery = ""
    }

    /**
     * Clears only the submitted query and leaves the bar open.
     */
    internal fun onQueryCleared() {
        submittedQuery = ""
    }
}
