/*
 * Collects target indices from a flow and jumps the grid to each one without animation, logging
 * every request.
 */
package com.garlero.choosemedia.gallery

import android.util.Log

import androidx.compose.foundation.lazy.grid.LazyGridState

import kotlinx.coroutines.flow.FlowCollector

internal class ScrollToCollector(
    private val state: LazyGridState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        Log.d("bbb", "SelectPhotoScreenExt: scroll to " + value)
        state.scrollToItem(value)
    }
}
