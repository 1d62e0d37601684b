/*
 * No-op callback used as the default action of the promo error state.
 */
package com.garlero.apphudbuy.buynow

internal object PromoEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
