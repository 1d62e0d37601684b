/*
 * Waits 300 ms, then, unless a search is active, picks the tab for the font and scrolls to it.
 */
package com.garlero.textedit

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.ixnerex.fontly.core.entity.FontEntity

import kotlinx.coroutines.delay

private suspend fun SelectAndScrollToFont(
    searchState: FontSearchState,
    currentFontEntity: FontEntity,
    gridState: LazyGridState,
    selectedTab: MutableState<FontTab>,
    items: State<List<FontEntity>>
) {
    delay(300L)
    // Checked after the delay, so a search opened meanwhile cancels both steps.
    if (searchState.active) return
    selectedTab.value = if (currentFontEntity.hasColors) FontTab.CALLIGRAPHY else FontTab.ART
    gridState.scrollToFontId(items.value, currentFontEntity.id)
}
