/*
 * Retry callback for the main error state, calling retryLoading on the view model.
 */
package com.garlero.apphudbuy.buynow

internal class RetryAction(
    private val viewModel: BuyNowViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.retryLoading()
    }
}
