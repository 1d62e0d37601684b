@file:JvmName("FontSearchStateKt")

package com.garlero.textedit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow

/**
 * Creates and remembers a [FontSearchState] instance.
 *
 * @return [FontSearchState] whose submitted query is reset whenever the query text becomes empty
 */
@Composable
fun rememberFontSearchState(): FontSearchState {
    val state = remember {
        FontSearchState()
    }
    // The effect is keyed on state, so one collector runs per remembered instance. It is cancelled
    // when the composable leaves composition.
    LaunchedEffect(state) {
        snapshotFlow { state.query }
            .collect { query ->
                if (query.isEmpty()) {
                    // Only an empty query clears the submission. Other edits keep the last
                    // submitted query until submit runs again.
                    state.onQueryCleared()
                }
            }
    }
    return state
}
