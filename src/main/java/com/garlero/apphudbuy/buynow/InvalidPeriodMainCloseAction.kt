/*
 * Close callback for the invalid-period error state, delegating to handleMainClose.
 */
package com.garlero.apphudbuy.buynow

internal class InvalidPeriodMainCloseAction(
    private val viewModel: BuyNowViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.handleMainClose()
    }
}
