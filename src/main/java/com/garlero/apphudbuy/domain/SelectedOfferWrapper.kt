/*
 * Pairs a product id with its chosen offer; any one-time offer makes it one-time.
 */
package com.garlero.apphudbuy.domain

data class SelectedOfferWrapper(
    val productId: String,
    val subsOffer: GarleroSubscriptionOfferDetails? = null,
    val oneTimeOffer: GarleroOneTimePurchaseOfferDetails? = null,
) {
    val isOneTime: Boolean
        get() = oneTimeOffer != null
}
