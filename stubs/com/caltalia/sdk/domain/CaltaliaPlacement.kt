// Stand-in for the Caltalia billing SDK's placement, paywall and product types
// (com.caltalia.sdk.domain), which no Maven registry serves. Only the members the app reads.
package com.caltalia.sdk.domain

import com.android.billingclient.api.ProductDetails

class CaltaliaPlacement(val identifier: String, val paywall: CaltaliaPaywall?)

class CaltaliaPaywall(val identifier: String, val products: List<CaltaliaProduct>?)

/** [productDetails] would come from Google Play; the stand-in has none, so it is null. */
class CaltaliaProduct(
    val productId: String,
    val productDetails: ProductDetails?,
    private val offers: List<SubscriptionOfferDetails>?,
) {
    fun subscriptionOfferDetails(): List<SubscriptionOfferDetails>? = offers
}

class SubscriptionOfferDetails(
    val offerId: String?,
    val offerToken: String,
    val pricingPhases: PricingPhases?,
)

class PricingPhases(val pricingPhaseList: List<PricingPhase>)

/** [billingPeriod] is an ISO-8601 period such as P1W. */
class PricingPhase(
    val billingPeriod: String?,
    val priceCurrencyCode: String?,
    val priceAmountMicros: Long,
)
