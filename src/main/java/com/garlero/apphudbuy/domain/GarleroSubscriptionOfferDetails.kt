/*
 * Holds one subscription offer's token and its pricing phases, and sorts the phases by price: a
 * zero-price phase counts as the trial, and the first non-zero one counts as the paid phase. The
 * discount method compares this offer's paid phase per day against the paywall's shortest-period
 * offer.
 */
package com.garlero.apphudbuy.domain

import com.garlero.apphudbuy.extensions.getMinimumPeriodOffer
import com.garlero.apphudbuy.extensions.toTotalDays

class GarleroSubscriptionOfferDetails(
    val pricingPhases: List<GarleroPricingPhase>?,
    val offerToken: String?
) {

    fun isPeriodValid(): Boolean {
        // Only the last phase is checked, so a null or empty phase list makes the offer invalid.
        val period = pricingPhases?.lastOrNull()?.billingPeriod
        return period != null
    }

    fun nonTrialPricePhase() = pricingPhases?.firstOrNull { it.priceAmountMicros != 0L }

    fun trialPricePhase() = pricingPhases?.firstOrNull { it.priceAmountMicros == 0L }

    fun hasTrial(): Boolean {
        return trialPricePhase() != null
    }

    // Per-day saving in percent compared to the shortest-period offer of the paywall.
    fun discount(paywallData: PayWallData): Int? {
        val minPeriodOffer =
            paywallData.getMinimumPeriodOffer() ?: return null
        val minPeriodPhase = minPeriodOffer.nonTrialPricePhase()
        val thisPeriodPhase = this.nonTrialPricePhase()

        if (minPeriodPhase != null && thisPeriodPhase?.billingPeriod != minPeriodPhase.billingPeriod) {
            val minPricePerDay =
                thisPeriodPhase?.let { it.priceAmountMicros / it.billingPeriod.toTotalDays().toFloat() }
            val maxPricePerDay =
                minPeriodPhase.priceAmountMicros / minPeriodPhase.billingPeriod.toTotalDays().toFloat()

            if (minPricePerDay != null) {
                // Example: if the reference phase costs 1,000,000 micros per day and this one
                // 600,000, the result is (1,000,000 - 600,000) / 1,000,000 * 100 = 40; toInt
                // truncates any fraction. A pricier offer gives a negative value. Null is returned
                // when the two billing periods match, or when either offer has no paid phase.
                return ((maxPricePerDay - minPricePerDay) / maxPricePerDay * 100f).toInt()
            }
        }
        return null
    }
}
