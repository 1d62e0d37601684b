/*
 * Maps each emitted placement list to the promo paywall and passes it on. It looks up the
 * placement whose identifier equals the wrapper's promo placement id, then converts that
 * placement's paywall.
 */
package com.garlero.apphudbuy.buynow

import com.caltalia.sdk.domain.CaltaliaPlacement
import com.garlero.apphudbuy.domain.PayWallData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Custom collector для извлечения Promo paywall data
 */
class PromoPaywallCollector(
    private val collector: FlowCollector<PayWallData?>,
    private val model: BuyNowViewModel
) : FlowCollector<List<CaltaliaPlacement>> {

    override suspend fun emit(value: List<CaltaliaPlacement>) {
        val placement = value.firstOrNull {
            it.identifier == model.caltaliaWrapper.promoPlacementId
        }
        // The result is null when no placement matches or the match has no paywall. The converter
        // is called only for a non-null paywall.
        val payWallData = placement?.paywall?.let { model.converter.toPaywallData(it) }
        collector.emit(payWallData)
    }
}
