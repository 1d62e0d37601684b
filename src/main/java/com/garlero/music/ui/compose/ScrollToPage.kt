/*
 * Animates the pager to a page fixed at construction; scroll must run in a coroutine.
 */
package com.garlero.music.ui.compose

import androidx.compose.foundation.pager.PagerState

internal class ScrollToPage(
    private val pagerState: PagerState,
    private val page: Int
) {
    suspend fun scroll() {
        pagerState.animateScrollToPage(page)
    }
}
