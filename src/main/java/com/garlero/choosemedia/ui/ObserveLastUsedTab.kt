/*
 * Scrolls the pager to every last used tab the view model emits.
 */
package com.garlero.choosemedia.ui

import androidx.compose.foundation.pager.PagerState

import com.garlero.choosemedia.ChooseMediaVM

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun observeLastUsedTab(
    scope: CoroutineScope, vm: ChooseMediaVM, tabs: List<ChooseMediaType>, pagerState: PagerState
) {
    // Collection lasts until scope is cancelled, because the launched Job is not kept.
    vm.lastUsedTab.onEach {
        scrollToLastUsedTab(it, tabs, pagerState)
    }.launchIn(scope)
}
