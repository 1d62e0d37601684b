/*
 * Animates the pager to the page of the selected tab type.
 */
package com.garlero.choosemedia.ui

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToSelectedTab(
    pagerState: PagerState,
    tabs: List<ChooseMediaType>,
    it: ChooseMediaType
) {
    // There is no contains check here, so a type absent from tabs gives an index of -1.
    val indexOf = tabs.indexOf(it)
    pagerState.animateScrollToPage(indexOf)
}
