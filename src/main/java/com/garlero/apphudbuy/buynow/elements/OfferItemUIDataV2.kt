/*
 * Models one selectable offer row for the purchase screen: every variant exposes the same display
 * strings, selection flag and id. It also carries the underlying one-time or subscription offer
 * details for that row.
 */
package com.garlero.apphudbuy.buynow.elements

import com.garlero.apphudbuy.domain.GarleroOneTimePurchaseOfferDetails
import com.garlero.apphudbuy.domain.GarleroSubscriptionOfferDetails

/**
 * Being sealed, a `when` over the two variants below is exhaustive without an else branch.
 */
sealed class OfferItemUIDataV2 {
    abstract val periodTitle: String
    abstract val price: String
    abstract val badgeText: String
    abstract val isSelected: Boolean
    abstract val offerId: String

    data class OneTime(
        override val periodTitle: String,
        override val price: String,
        override val badgeText: String,
        override val isSelected: Boolean,
        override val offerId: String,
        val oneTimeOffer: GarleroOneTimePurchaseOfferDetails,
    ) : OfferItemUIDataV2()

    /**
     * Adds a per-unit price string alongside the total price, since only subscriptions carry it
     * here.
     */
    data class Subscription(
        override val periodTitle: String,
        override val price: String,
        override val badgeText: String,
        override val isSelected: Boolean,
        override val offerId: String,
        val perUnitPrice: String,
        val subsOffer: GarleroSubscriptionOfferDetails
    ) : OfferItemUIDataV2()
}
