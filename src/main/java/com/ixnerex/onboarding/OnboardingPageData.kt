package com.ixnerex.onboarding

import androidx.annotation.RawRes
import androidx.annotation.StringRes

/**
 * One onboarding or tutorial page: a raw video with a title. The key names the page in the
 * tutorial DataStore, where its shown count is kept.
 */
data class OnboardingPageData(
    val key: String,
    @StringRes val titleId: Int,
    @RawRes val videoFile: Int,
)
