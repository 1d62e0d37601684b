/*
 * Retry callback for the invalid-period error state, which asks the view model to retryLoading.
 */
package com.garlero.apphudbuy.buynow

internal class InvalidPeriodRetryAction(
    private val viewModel: BuyNowViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.retryLoading()
    }
}
