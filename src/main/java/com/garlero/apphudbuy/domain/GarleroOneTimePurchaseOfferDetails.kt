/*
 * Holds a one-time product's price in micros with its currency code and builds a display price
 * string from them.
 */
package com.garlero.apphudbuy.domain

import com.garlero.apphudbuy.extensions.toPriceStringWith2DigitsAfterComma
import com.garlero.apphudbuy.oneproduct.layout.utils.toCurrency

class GarleroOneTimePurchaseOfferDetails(
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val productId: String,
) {
    fun formattedPriceWithCurrency(): String {
        // Micros are divided by a million, so 4_990_000 becomes 4.99 before formatting.
        return "${priceCurrencyCode.toCurrency()}${(priceAmountMicros / 1_000_000f).toPriceStringWith2DigitsAfterComma()}"
    }
}
