/*
 * Turns each emitted placement list into one PayWallData value for the downstream collector. The
 * value comes from the placement matching the wrapper's onboarding placement id, converted through
 * the view model's converter.
 */
package com.garlero.apphudbuy.buynow

import com.caltalia.sdk.domain.CaltaliaPlacement
import com.garlero.apphudbuy.domain.PayWallData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Custom collector для извлечения Onboarding paywall data
 */
class OnboardingPaywallCollector(
    private val collector: FlowCollector<PayWallData?>,
    private val model: BuyNowViewModel
) : FlowCollector<List<CaltaliaPlacement>> {

    override suspend fun emit(value: List<CaltaliaPlacement>) {
        // The id is reread on every emit, and the first match wins among duplicates. An empty list
        // gives null.
        val placement = value.firstOrNull {
            it.identifier == model.caltaliaWrapper.onboardingPlacementId
        }
        val payWallData = placement?.paywall?.let { model.converter.toPaywallData(it) }
        // Null is still forwarded, so every incoming list yields exactly one emission.
        collector.emit(payWallData)
    }
}
