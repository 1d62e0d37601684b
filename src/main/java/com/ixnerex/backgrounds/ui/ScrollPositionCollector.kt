/*
 * Restores a saved scroll position. Each ScrollPosition emitted by a flow scrolls the list to that
 * item index and pixel offset.
 */
package com.ixnerex.backgrounds.ui

import androidx.compose.foundation.lazy.LazyListState
import com.ixnerex.backgrounds.data.ScrollPosition
import kotlinx.coroutines.flow.FlowCollector

class ScrollPositionCollector(private val listState: LazyListState): FlowCollector<ScrollPosition> {
    override suspend fun emit(value: ScrollPosition) {
        listState.scrollToItem(value.index, value.offset)
    }
}
