/*
 * Selects offers and subscriptions from paywall data by billing length and formats prices for the
 * default locale. Each period comparison reads a pricing phase's billing period and uses the day
 * or month totals from PeriodExtensions. The float formatters drop a fraction only when every
 * digit in it is zero.
 */
package com.garlero.apphudbuy.extensions

import com.garlero.apphudbuy.domain.PayWallData
import com.garlero.apphudbuy.domain.PaywallProduct
import com.garlero.apphudbuy.domain.GarleroSubscriptionOfferDetails
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

fun PayWallData.getMinimumPeriodOffer(): GarleroSubscriptionOfferDetails? {
    // Offers with no last phase or period count as Int.MAX_VALUE days, so they lose to any offer
    // with a known period. An empty list gives null.
    return allSubOffers.minByOrNull { it.pricingPhases?.lastOrNull()?.billingPeriod?.toTotalDays() ?: Int.MAX_VALUE }
}

fun PayWallData.yearlyNonTrialFormattedPrice(): String? {
    val candidateYearly = allSubOffers.firstOrNull { offer ->
        val months = offer.nonTrialPricePhase()?.billingPeriod?.toTotalMonths() ?: 0
        // An offer with no non-trial phase counts as 0 months and never qualifies. List order
        // decides, so a 24-month offer listed before a 12-month one is chosen.
        months >= 12
    }
    // Without a yearly offer, fall back to the one with the longest billing period
    val oferOfYearlySub = candidateYearly ?: allSubOffers.maxByOrNull {
        it.nonTrialPricePhase()?.billingPeriod?.toTotalDays() ?: 0
    }

    return oferOfYearlySub?.nonTrialPricePhase()?.formattedPriceWithCurrency()
}

fun getDecimalSeparator(): Char {
    val symbols = DecimalFormatSymbols(Locale.getDefault())
    return symbols.decimalSeparator
}

fun formatFloat(value: Float, decimalPlaces: Int): String {
    val numberFormat = NumberFormat.getInstance(Locale.getDefault()).apply {
        minimumFractionDigits = decimalPlaces
        maximumFractionDigits = decimalPlaces
        isGroupingUsed = true
    }
    return numberFormat.format(value)
}
fun Float.toPriceStringWith2DigitsAfterComma(): String {
    val decimalSeparator = getDecimalSeparator()
    val formatedString = formatFloat(this,2)
    // In a locale whose separator is '.', 12.00 becomes "12" while 12.50 stays "12.50".
    return if(formatedString.endsWith("${decimalSeparator}00")){
        formatedString.substring(0, formatedString.indexOf(decimalSeparator))
    }else
        formatedString
}
fun Float.toPriceStringWithDynamicDigitsAfterComma(): String {
    val decimalSeparator = getDecimalSeparator()
    // 9.99 formats to "10.0" and is trimmed to "10". 99.4 keeps "99.4". 150.75 gives "151".
    val formatedString = formatFloat(this, if(this.roundToInt()< 100) 1 else 0 )
    return if(formatedString.endsWith("${decimalSeparator}0")){
        formatedString.substring(0, formatedString.indexOf(decimalSeparator))
    }else
        formatedString
}

fun PayWallData.longestPeriodSubscription() = products
    .filterIsInstance<PaywallProduct.Subscription>()
    .maxByOrNull { product ->
        product.recurringPeriodDays()
    }

fun PayWallData.shortestPeriodSubscription() = products
    .filterIsInstance<PaywallProduct.Subscription>()
    .minByOrNull { product ->
        product.recurringPeriodDays()
    }

/**
 * Only the first offer's last phase counts. A subscription with no offers counts as 0 days, so it
 * sorts as the shortest.
 */
private fun PaywallProduct.Subscription.recurringPeriodDays() =
    offers.firstOrNull()?.pricingPhases?.lastOrNull()?.billingPeriod?.toTotalDays() ?: 0
