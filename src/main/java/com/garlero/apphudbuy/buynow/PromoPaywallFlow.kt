package com.garlero.apphudbuy.buynow

import com.caltalia.sdk.domain.CaltaliaPlacement
import com.garlero.apphudbuy.domain.PayWallData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Promo Paywall Flow
 *
 * Custom Flow для получения Promo paywall.
 * Аналогично OnboardingPaywallFlow, но для Promo placement.
 */
class PromoPaywallFlow(
    private val source: Flow<List<CaltaliaPlacement>>,
    private val model: BuyNowViewModel
) : Flow<PayWallData?> {

    override suspend fun collect(collector: FlowCollector<PayWallData?>) {
        // Используем наш PromoPaywallCollector
        val customCollector = PromoPaywallCollector(collector, model)
        // This is the same wrapping as the onboarding flow; only the placement id matched differs.
        // Each collect subscribes to source separately.
        source.collect(customCollector)
    }
}
