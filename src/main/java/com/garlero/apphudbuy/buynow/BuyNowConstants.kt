package com.garlero.apphudbuy.buynow

/**
 * Placement and paywall identifiers as the billing backend names them.
 */
object BuyNowConstants {
    const val PLACEMENT_BUY_NOW = "main"
    const val PAYWALL_FREE_AFTER_ONBOARDING = "onboarding_paywall"
    const val PAYWALL_PROMO = "promo_paywall"
}
