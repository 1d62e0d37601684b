/*
 * When a composable effect is disposed, saves the list's first visible item index and scroll
 * offset through the view model.
 */
package com.ixnerex.backgrounds.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SaveScrollPositionOnDispose(private val backVm: BackgroundVm, private val listState: LazyListState): DisposableEffectResult {
    override fun dispose() {
        // GlobalScope is not cancelled along with the composition.
        GlobalScope.launch {
            backVm.saveScrollPosition(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
        }
    }
}
