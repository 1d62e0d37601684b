/*
 * Models a paywall product as either a subscription or a one-time purchase, each carrying its
 * product id and list of offer details.
 */
package com.garlero.apphudbuy.domain

sealed class PaywallProduct {
    abstract val productId: String

    data class Subscription(
        override val productId: String,
        val offers: List<GarleroSubscriptionOfferDetails>
    ) : PaywallProduct()

    data class OneTime(
        override val productId: String,
        val offers: List<GarleroOneTimePurchaseOfferDetails>
    ) : PaywallProduct()
}
