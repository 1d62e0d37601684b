/*
 * Animates the pager to page 0; scroll suspends, so it must be called from a coroutine.
 */
package com.garlero.music.ui.compose

import androidx.compose.foundation.pager.PagerState

internal class ScrollToFirstPage(
    private val pagerState: PagerState
) {
    suspend fun scroll() {
        pagerState.animateScrollToPage(0)
    }
}
