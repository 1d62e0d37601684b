/*
 * Groups paywall products with display flags; the multi-product flag defaults from the list size,
 * and subscription offers are flattened to check their periods.
 */
package com.garlero.apphudbuy.domain

data class PayWallData(
    val products: List<PaywallProduct>,
    val showBottomDescrText: Boolean = true,
    val moreThanOneProductAvailable: Boolean = products.size > 1
) {
    val allSubOffers get() = products.filterIsInstance<PaywallProduct.Subscription>().flatMap { it.offers }
    fun hasSubsWithInvalidPeriod() = allSubOffers.any { !it.isPeriodValid() }
}
