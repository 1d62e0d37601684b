package com.garlero.apphudbuy

import com.garlero.apphudbuy.buynow.PromoBuyNowType
import kotlinx.coroutines.flow.Flow

/**
 * The host app's billing settings: the promo tweaks the paywall reads and the paywall after
 * onboarding.
 */
interface BillingConfig {
    fun showBuyNowAfterOnboarding(): Flow<Boolean>
    fun isPromoAfterOnboardingEnabled(): Flow<Boolean>
    fun isPromoAfterMainBuyNowEnabled(): Flow<Boolean>
    fun generalPromoAfterMainMaxTimes(): Flow<Long>
    fun promoBuyNowType(): Flow<PromoBuyNowType>
    fun isUserHardcodedPremium(): Boolean
}
