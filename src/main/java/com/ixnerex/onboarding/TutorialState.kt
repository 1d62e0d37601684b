/*
 * Screens call requireTutorial to put a page into a shared TutorialState, and TutorialHandler,
 * reading the same state through LocalTutorialState, shows that page as a TutorialScreen. It shows
 * the page only once the view model's per-key counts have loaded and this page's count is below 1.
 * On dismissal it increments the count, animates the screen out and clears the page after a delay.
 * LocalTutorialState must be provided above both composables, or reading it throws.
 */
package com.ixnerex.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The tutorial page to show; TutorialHandler shows it and clears it when done.
 */
class TutorialState {
    /**
     * Null means nothing to show, so TutorialHandler draws nothing.
     */
    val page: MutableState<OnboardingPageData?> = mutableStateOf(null)
}

val LocalTutorialState =
    staticCompositionLocalOf<TutorialState> { error("CompositionLocal LocalActivity not present") }

@Composable
fun rememberTutorialState(): TutorialState {
    return remember {
        TutorialState()
    }
}

@Composable
fun TutorialHandler() {
    val tutorialState = LocalTutorialState.current
    val viewModel = hiltViewModel<TutorialViewModel>()
    val pages = viewModel.pagesValues.collectAsState(null)
    // A dismissal leaves this false, so the effect below sets it back to true whenever a page with
    // a new key arrives.
    val isVisible = remember {
        mutableStateOf(true)
    }
    val coroutineScope = rememberCoroutineScope()
    tutorialState.page.value?.let {
        LaunchedEffect(key1 = it.key) { isVisible.value = true }
        val loaded = pages.value
        // A key with no count yet reads as 0, so an unseen page shows, while a count of 1 or more
        // skips it.
        val value = loaded?.get(it.key) ?: 0
        if (loaded != null && value < 1) {
            AnimatedVisibility(
                visible = isVisible.value,
                enter = expandHorizontally(),
                exit = shrinkVertically()
            ) {
                TutorialScreen(it) {
                    viewModel.incrementPage(it.key)
                    isVisible.value = false
                    // Let the exit animation finish before clearing the page
                    coroutineScope.launch {
                        // The 500 ms wait gives the exit animation time to run before the page is
                        // cleared.
                        delay(500)
                        tutorialState.page.value = null
                    }
                }
            }
        }
    }
}

@Composable
fun requireTutorial(page: OnboardingPageData) {
    val tutorialState = LocalTutorialState.current
    val viewModel = hiltViewModel<TutorialViewModel>()
    val pages = viewModel.pagesValues.collectAsState(mapOf())
    DisposableEffect(key1 = page.key) {
        // This replaces any page already set, and disposal leaves the page in place.
        tutorialState.page.value = page
        onDispose {

        }
    }
}
