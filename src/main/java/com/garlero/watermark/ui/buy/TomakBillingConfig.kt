package com.garlero.watermark.ui.buy

import com.garlero.apphudbuy.BillingConfig
import com.garlero.apphudbuy.buynow.PromoBuyNowType
import com.garlero.remoteconfig.GarleroRemoteConfig
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Tomark's billing settings, read from remote config. No user is premium without a purchase.
 */
@Singleton
class TomakBillingConfig @Inject constructor(
    private val remoteConfig: GarleroRemoteConfig,
) : BillingConfig {
    override fun showBuyNowAfterOnboarding(): Flow<Boolean> = remoteConfig.showBuyNowAfterOnboarding()
    override fun isPromoAfterOnboardingEnabled(): Flow<Boolean> = remoteConfig.promoAfterOnboardingEnabled()
    override fun isPromoAfterMainBuyNowEnabled(): Flow<Boolean> = remoteConfig.promoMainBuyNowEnabled()
    override fun generalPromoAfterMainMaxTimes(): Flow<Long> = remoteConfig.generalPromoMainBuyNowTimes()

    // An unknown or empty type falls back to the general promo.
    override fun promoBuyNowType(): Flow<PromoBuyNowType> = remoteConfig.promoBuyNowType().map { type ->
        PromoBuyNowType.entries.firstOrNull { it.name.equals(type.trim(), ignoreCase = true) } ?: PromoBuyNowType.GENERAL
    }

    override fun isUserHardcodedPremium(): Boolean = false
}
