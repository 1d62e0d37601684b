/*
 * Animates the pager to the page of a given tab type.
 */
package com.garlero.choosemedia.ui

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToLastUsedTab(type: ChooseMediaType, tabs: List<ChooseMediaType>, pagerState: PagerState) {
    // A type missing from tabs leaves the pager where it is.
    if (tabs.contains(type)) {
        val indexOf = tabs.indexOf(type)
        pagerState.animateScrollToPage(indexOf)
    }
}
