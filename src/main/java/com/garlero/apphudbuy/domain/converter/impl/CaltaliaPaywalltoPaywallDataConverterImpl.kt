/*
 * Turns a Caltalia paywall into PayWallData by reducing each product to one offer. A product's
 * subscription offer is used if it has one; otherwise its Play Billing one-time offer is used.
 * Products with neither are dropped. Subscription pricing phases become domain phases, and any
 * phase without a convertible billing period or a currency code is skipped.
 */
package com.garlero.apphudbuy.domain.converter.impl

import com.android.billingclient.api.ProductDetails
import com.caltalia.sdk.domain.CaltaliaPaywall
import com.caltalia.sdk.domain.PricingPhase
import com.caltalia.sdk.domain.SubscriptionOfferDetails
import com.garlero.apphudbuy.domain.PayWallData
import com.garlero.apphudbuy.domain.PaywallProduct
import com.garlero.apphudbuy.domain.GarleroOneTimePurchaseOfferDetails
import com.garlero.apphudbuy.domain.GarleroPricingPhase
import com.garlero.apphudbuy.domain.GarleroSubscriptionOfferDetails
import com.garlero.apphudbuy.domain.converter.CaltaliaPaywalltoPayWallDataConverter
import com.garlero.apphudbuy.extensions.toPeriod

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CaltaliaPaywalltoPaywallDataConverterImpl @Inject constructor() :
    CaltaliaPaywalltoPayWallDataConverter {
    override fun toPaywallData(caltaliaPaywall: CaltaliaPaywall): PayWallData {
        // A null product list yields an empty PayWallData rather than null.
        val data = caltaliaPaywall.products?.mapNotNull { product ->
            val bestSubsOffer = product.subscriptionOfferDetails()?.let { getBestSubsOffer(it) }
            // A subscription offer wins, so a product offering both kinds is exposed only as a
            // subscription.
            if (bestSubsOffer != null) {
                PaywallProduct.Subscription(
                    productId = product.productId,
                    offers = listOf(toGarleroSubscriptionOfferDetails(bestSubsOffer))
                )
            } else {
                val bestOnetimeOffer = product.productDetails?.oneTimePurchaseOfferDetails?.let {
                    PaywallProduct.OneTime(
                        productId = product.productId,
                        offers = listOf(
                            toGarleroOneTimePurchaseOfferDetails(
                                it,
                                product.productId
                            )
                        )
                    )
                }
                // Null here makes mapNotNull drop the product.
                bestOnetimeOffer
            }
        }.orEmpty()
        return PayWallData(data)
    }

    private fun getBestSubsOffer(products: List<SubscriptionOfferDetails>): SubscriptionOfferDetails? {
        // Picks the first offer with a non-null offerId and falls back to the first offer in the
        // list. An empty list gives null, and the product is then treated as one-time.
        return products.firstOrNull { it.offerId != null } ?: products.firstOrNull()
    }


    /**
     * A null phase list stays null and an all-skipped list becomes empty; isPeriodValid then
     * reports the offer as invalid in either case.
     */
    private fun toGarleroSubscriptionOfferDetails(details: SubscriptionOfferDetails) =
        GarleroSubscriptionOfferDetails(details.pricingPhases?.pricingPhaseList?.mapNotNull { pricePhase ->
            pricePhase.toGarleroPricingPhase()
        }, details.offerToken)


    private fun PricingPhase.toGarleroPricingPhase(): GarleroPricingPhase? {
        val period = this.billingPeriod?.toPeriod() ?: return null
        val currencyCode = this.priceCurrencyCode ?: return null
        return GarleroPricingPhase(period, this.priceAmountMicros, currencyCode)
    }

    private fun toGarleroOneTimePurchaseOfferDetails(
        details: ProductDetails.OneTimePurchaseOfferDetails,
        productId: String
    ) = GarleroOneTimePurchaseOfferDetails(
        priceAmountMicros = details.priceAmountMicros,
        priceCurrencyCode = details.priceCurrencyCode,
        productId = productId
    )
}
