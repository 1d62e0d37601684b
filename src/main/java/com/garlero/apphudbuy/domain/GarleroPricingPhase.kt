/*
 * Holds one subscription pricing phase, its billing period and price in micros, and turns it into
 * display strings: the full price, or the price normalized to a week or a month. Each string puts
 * the converted currency code before the amount.
 */
package com.garlero.apphudbuy.domain

import com.garlero.apphudbuy.extensions.toPriceStringWith2DigitsAfterComma
import com.garlero.apphudbuy.extensions.toTotalDays
import com.garlero.apphudbuy.oneproduct.layout.utils.toCurrency
import org.threeten.bp.Period

class GarleroPricingPhase(
    val billingPeriod: Period,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
) {
    fun formattedPriceWithCurrency(): String {
        return "${priceCurrencyCode.toCurrency()}${(priceAmountMicros / 1_000_000f).toPriceStringWith2DigitsAfterComma()}"
    }

    fun pricePerWeek(): String {
        val priceRaw = priceAmountMicros
        // At least one day, so a zero-length period cannot divide by zero; 30 days at 9_990_000
        // micros gives 9.99 * 7 / 30 ≈ 2.33.
        val daysTotal = billingPeriod.toTotalDays().coerceAtLeast(1)
        return "${priceCurrencyCode.toCurrency()}${(priceRaw * 7f / daysTotal.toFloat() / 1_000_000f).toPriceStringWith2DigitsAfterComma()}"
    }

    // Periods shorter than a month are converted using 30-day months
    fun pricePerMonth(): String {
        val monthsTotal = billingPeriod.toTotalMonths()
        val daysTotal = billingPeriod.toTotalDays().coerceAtLeast(1)
        // A one-year period gives 12 months, so the divider is 12, while a 14-day period gives 0
        // months, so the divider is 14 / 30.
        val divider = if (monthsTotal > 0) monthsTotal.toFloat() else daysTotal / 30f
        val monthlyPrice = priceAmountMicros / divider
        return "${priceCurrencyCode.toCurrency()}${(monthlyPrice / 1_000_000f).toPriceStringWith2DigitsAfterComma()}"
    }
}
