/*
 * Seeds the view model's selected offer from each emitted paywall with defaultSelectedOffer, but
 * only while nothing is selected. An existing selection is kept, and a null default leaves the
 * selection empty.
 */
package com.garlero.apphudbuy.buynow

import com.garlero.apphudbuy.domain.PayWallData
import com.garlero.apphudbuy.domain.SelectedOfferWrapper

import kotlinx.coroutines.flow.FlowCollector

internal class DefaultSelectedOfferCollector<T>(
    private val viewModel: BuyNowViewModel
) : FlowCollector<PayWallData> {
    override suspend fun emit(value: PayWallData) {
        if (viewModel.selectedOffer.value == null) {
            viewModel.defaultSelectedOffer(value)?.let { def ->
                viewModel.selectedOffer.value = def
            }
        }
    }
}
