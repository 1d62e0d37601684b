package com.garlero.apphudbuy.buynow

import com.caltalia.sdk.domain.CaltaliaPlacement
import com.garlero.apphudbuy.domain.PayWallData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Onboarding Paywall Flow
 *
 * Преобразует список CaltaliaPlacement → PayWallData,
 * находя нужный placement по его identifier.
 */
class OnboardingPaywallFlow(
    private val source: Flow<List<CaltaliaPlacement>>,
    private val model: BuyNowViewModel
) : Flow<PayWallData?> {

    /**
     * Every collect call builds its own collector around the downstream one and collects source
     * anew, so separate collections share nothing.
     */
    override suspend fun collect(collector: FlowCollector<PayWallData?>) {
        // Используем наш OnboardingPaywallCollector
        val customCollector = OnboardingPaywallCollector(collector, model)
        source.collect(customCollector)
    }
}
