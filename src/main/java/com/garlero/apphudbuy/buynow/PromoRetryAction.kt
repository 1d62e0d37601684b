/*
 * Retry callback for the promo error state, calling retryLoading on the view model.
 */
package com.garlero.apphudbuy.buynow

internal class PromoRetryAction(
    private val viewModel: BuyNowViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.retryLoading()
    }
}
