package com.garlero.watermark.ui.onboarding

import com.garlero.rolly.onboarding.OnboardingPageData
import com.ixnerex.localize.R

internal object OnboardingParams {

    /**
     * Pages appear in list order. Each pairs a localized title with a raw video resource from this
     * module.
     */
    val onboardingPages = listOf(
        OnboardingPageData.VideoOnboardingPageData(
            title = R.string.tomark_onboarding_step_1,
            videoRes = com.garlero.watermark.R.raw.tomark_step_1
        ),
        OnboardingPageData.VideoOnboardingPageData(
            title = R.string.tomark_onboarding_step_2,
            videoRes = com.garlero.watermark.R.raw.tomark_step_2
        ),
        OnboardingPageData.VideoOnboardingPageData(
            title = R.string.tomark_onboarding_step_3,
            videoRes = com.garlero.watermark.R.raw.tomark_step_3
        )
    )
}
