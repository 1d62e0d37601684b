/*
 * Scrolls the grid to the current font's id in the present item list, unless a search is active.
 */
package com.garlero.textedit

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.ixnerex.fontly.core.entity.FontEntity

private suspend fun ScrollToCurrentFont(
    searchState: FontSearchState,
    gridState: LazyGridState,
    items: State<List<FontEntity>>,
    currentFont: MutableState<FontEntity>
) {
    // An active search leaves the grid position untouched.
    if (searchState.active) return
    gridState.scrollToFontId(items.value, currentFont.value.id)
}
