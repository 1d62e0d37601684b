/*
 * Models an onboarding page as either an image page or a video page, each with a title string
 * resource; the sealed parent allows exhaustive when branching.
 */
package com.garlero.rolly.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes

sealed class OnboardingPageData {
  data class ImageOnboardingPageData(
    @StringRes
    val titleId: Int,
    @DrawableRes
    val imageFile: Int
  ) : OnboardingPageData()

  data class VideoOnboardingPageData(
    @StringRes
    val titleId: Int,
    @RawRes
    val videoFile: Int
  ) : OnboardingPageData()
}
