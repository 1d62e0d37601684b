/*
 * Close callback for the main error state, delegating to handleMainClose.
 */
package com.garlero.apphudbuy.buynow

internal class MainCloseAction(
    private val viewModel: BuyNowViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.handleMainClose()
    }
}
