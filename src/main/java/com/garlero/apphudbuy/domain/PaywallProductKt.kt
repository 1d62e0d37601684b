/*
 * Picks the first offer of a paywall product and wraps it with the product id; an empty offer list
 * yields null instead.
 */
@file:JvmName("PaywallProductKt")

package com.garlero.apphudbuy.domain

fun PaywallProduct.toSelectedOfferWrapper(): SelectedOfferWrapper? = when (this) {
    is PaywallProduct.Subscription -> {
        offers.firstOrNull()?.let {
            SelectedOfferWrapper(productId = productId, subsOffer = it)
        }
    }
    is PaywallProduct.OneTime -> {
        offers.firstOrNull()?.let {
            SelectedOfferWrapper(productId = productId, oneTimeOffer = it)
        }
    }
}
