/*
 * Maps each upstream list of placements to the main placement's paywall, converted to PayWallData,
 * and emits one value per list.
 */
package com.garlero.apphudbuy.buynow

import com.caltalia.sdk.domain.CaltaliaPlacement
import com.garlero.apphudbuy.domain.PayWallData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlacementPayWallFlow(
    private val upstream: Flow<List<CaltaliaPlacement>>,
    private val viewModel: BuyNowViewModel
) : Flow<PayWallData?> {

    override suspend fun collect(collector: FlowCollector<PayWallData?>) {
        upstream.collect { placements ->
            val placement = placements.firstOrNull {
                it.identifier == viewModel.caltaliaWrapper.mainPlacementId
            }
            val payWallData = placement?.paywall?.let {
                viewModel.converter.toPaywallData(it)
            }
            collector.emit(payWallData)
        }
    }

}
