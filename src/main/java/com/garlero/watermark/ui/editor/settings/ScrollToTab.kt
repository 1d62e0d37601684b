/*
 * Animates a lazy list to the item at the tab's ordinal.
 */
package com.garlero.watermark.ui.editor.settings

import androidx.compose.foundation.lazy.LazyListState

private suspend fun LazyListState.scrollToTab(
    tab: EditorControlsTab
) {
    animateScrollToItem(tab.ordinal)
}
