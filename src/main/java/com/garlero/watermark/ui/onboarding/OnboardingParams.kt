/*
 * Holds the fixed list of three video onboarding pages, each pairing a localized title string with
 * a raw video resource.
 */
package com.garlero.watermark.ui.onboarding

import com.garlero.rolly.onboarding.OnboardingPageData
import com.ixnerex.localize.R

internal object OnboardingParams {

    /**
     * Titles resolve through the imported localization R, and videos through this module's own R,
     * which is why that one is written in full.
     */
    val onboardingPages = listOf(
        OnboardingPageData.VideoOnboardingPageData(
            titleId = R.string.tomark_onboarding_step_1,
            videoFile = com.garlero.watermark.R.raw.tomark_step_1
        ),
        OnboardingPageData.VideoOnboardingPageData(
            titleId = R.string.tomark_onboarding_step_2,
            videoFile = com.garlero.watermark.R.raw.tomark_step_2
        ),
        OnboardingPageData.VideoOnboardingPageData(
            titleId = R.string.tomark_onboarding_step_3,
            videoFile = com.garlero.watermark.R.raw.tomark_step_3
        )
    )
}
