/*
 * Models the four screens a buy-now flow can show as a sealed hierarchy: loading, the main offer
 * list, an error with retry, and a timed promo. Each data state carries both display values and
 * the callbacks the screen invokes, so consumers can branch with an exhaustive when.
 */
package com.garlero.apphudbuy.buynow

import com.garlero.apphudbuy.buynow.elements.OfferItemUIDataV2
import com.garlero.apphudbuy.domain.SelectedOfferWrapper

sealed class BuyNowState {
    object LoadingState : BuyNowState()

    data class MainBuyNowState(
        val hasTrial: Boolean,
        val isOneTimeSelected: Boolean,
        val moreThanOneProductAvailable:Boolean = true,
        val showBottomDescrText: Boolean = true,
        val offerItemsV2 : List<OfferItemUIDataV2>,
        val selectedPriceText: String,
        val onPurchase: () -> Unit,
        val onOfferSelected: (SelectedOfferWrapper) -> Unit,
        val onClose : () -> Unit,
        val onContactUs: () -> Unit,
    ) : BuyNowState()


    data class ErrorState(
        val onRetry : () -> Unit,
        val onContactUs: () -> Unit,
        val onClose: () -> Unit,
    ) : BuyNowState()
    /**
     * Prices and the countdown arrive as ready-made strings, so formatting happens before this
     * state is built.
     */
    data class PromoBuyNowState(
        val timeString : String,
        val promoBuyNowType: PromoBuyNowType,
        val price : String,
        val priceBeforeDiscount : String,
        val pricePerWeek : String,
        val onPurchase: () -> Unit,
        val onClose: () -> Unit,

        ): BuyNowState()
}
