/*
 * Lists the two outcomes an onboarding flow stores in saved state.
 */
package com.ixnerex.onboarding

enum class OnboardingResult {
    SUCCESS,
    CANCELLED
}
