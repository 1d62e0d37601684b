/*
 * Merges seven flows into one stream of BuyNowState, recomputing the state from the latest values
 * each time any flow emits. The values are read by position and passed to the view model, which
 * builds the promo or main screen state. Error states get retry and close actions bound to that
 * same view model.
 */
package com.garlero.apphudbuy.buynow

import com.garlero.apphudbuy.domain.PayWallData
import com.garlero.apphudbuy.domain.SelectedOfferWrapper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class CombinedBuyNowStateFlow(
    private val flowArray: Array<Flow<Any?>>,
    private val viewModel: BuyNowViewModel
) : Flow<BuyNowState> {

    override suspend fun collect(collector: FlowCollector<BuyNowState>) {
        // combine emits only after every flow has emitted at least once. flowArray must hold at
        // least seven flows in the order read below, with a Boolean at 3 and 5 and a Long at 4, or
        // the hard casts throw.
        combine(*flowArray) { array: Array<Any?> ->
            val paywall = array[0] as? PayWallData
            val currentOffer = array[1] as? SelectedOfferWrapper
            val promoBuyNowType = array[2] as? PromoBuyNowType
            val promoError = array[3] as Boolean
            val promoRemainingMin = array[4] as Long
            val isLoaded = array[5] as Boolean
            val promoPaywall = array[6] as? PayWallData

            // Branch order sets priority: not loaded beats everything, and a promo type beats the
            // main paywall. Example: loaded, no promo type, paywall null, promoError true and
            // afterOnboarding true falls through to the paywall == null branch and gives
            // LoadingState.
            val state: BuyNowState = when {
                !isLoaded -> BuyNowState.LoadingState
                promoBuyNowType != null -> {
                    val promoState = viewModel.buildPromoBuyNowState(
                        promoBuyNowType = promoBuyNowType,
                        promoRemainingMin = promoRemainingMin,
                        promoPaywall = promoPaywall,
                        mainPaywall = paywall
                    )
                    // A promo state that is still loading becomes an error only when promoError is
                    // set.
                    if (promoState is BuyNowState.LoadingState && promoError) {
                        BuyNowState.ErrorState(
                            retryAction = PromoRetryAction(viewModel),
                            defaultAction = PromoEmptyAction,
                            closeAction = PromoCloseAction(viewModel)
                        )
                    } else promoState
                }
                // Also reads promoError, so a missing main paywall shows an error only when that
                // flag is set and afterOnboarding is false.
                paywall == null && promoError && !viewModel.afterOnboarding -> {
                    BuyNowState.ErrorState(
                        retryAction = RetryAction(viewModel),
                        defaultAction = EmptyAction,
                        closeAction = MainCloseAction(viewModel)
                    )
                }
                paywall == null -> BuyNowState.LoadingState
                paywall.hasSubsWithInvalidPeriod() -> {
                    BuyNowState.ErrorState(
                        retryAction = InvalidPeriodRetryAction(viewModel),
                        defaultAction = InvalidPeriodEmptyAction,
                        closeAction = InvalidPeriodMainCloseAction(viewModel)
                    )
                }
                else -> viewModel.buildMainBuyNowState(paywall, currentOffer)
            }
            state
        }.collect(collector)
    }
}
