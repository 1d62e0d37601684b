/*
 * Close callback for the promo error state, which submits false to closeEvent.
 */
package com.garlero.apphudbuy.buynow

internal class PromoCloseAction(
    private val viewModel: BuyNowViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.closeEvent.submit(false)
    }
}
