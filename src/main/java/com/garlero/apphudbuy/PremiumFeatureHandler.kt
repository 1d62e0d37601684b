package com.garlero.apphudbuy

enum class PremiumFeature { DOWNLOAD }

/**
 * Runs a premium action for premium users and while free uses are left; otherwise opens the
 * paywall, and the action runs once the purchase went through.
 */
class PremiumFeatureHandler(
    private val isPremium: Boolean,
    private val goBuyNow: () -> Unit,
    private val buyNowVm: BuyNowRequestPremiumContentVM,
    private val freeUseVM: FreeDownloadVM,
) {
    fun handle(feature: PremiumFeature = PremiumFeature.DOWNLOAD, action: () -> Unit) {
        if (isPremium) return action()
        freeUseVM.useFeature(feature, onFree = action, onLimitReached = {
            buyNowVm.onUserRewarded = action
            goBuyNow()
        })
    }
}
