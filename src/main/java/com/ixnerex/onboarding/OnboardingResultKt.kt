/*
 * Passes an onboarding outcome through a back stack entry's SavedStateHandle under one key. The
 * setters write SUCCESS or CANCELLED, the reader observes the value as a StateFlow, and the reset
 * writes null again.
 */
package com.ixnerex.onboarding

import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.flow.StateFlow

const val ONBOARDING_DONE_KEY = "onboarding_done_key"

/**
 * Starts at null when nothing is stored under the key yet.
 */
fun NavBackStackEntry.onboardingResult(): StateFlow<OnboardingResult?> =
    savedStateHandle.getStateFlow<OnboardingResult?>(ONBOARDING_DONE_KEY, null)

fun NavBackStackEntry.resetOnboardingResult() {
    savedStateHandle[ONBOARDING_DONE_KEY] = null
}

fun NavBackStackEntry.onboardingSuccess() {
    savedStateHandle[ONBOARDING_DONE_KEY] = OnboardingResult.SUCCESS
}

fun NavBackStackEntry.onboardingCanceled() {
    savedStateHandle[ONBOARDING_DONE_KEY] = OnboardingResult.CANCELLED
}
