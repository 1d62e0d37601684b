/*
 * Holds icon, title and optional description resource ids for one benefit listed by
 * BuyModuleProvider.
 */
package com.garlero.apphudbuy.provider

data class BenefitItem(
    val iconRes: Int,
    val titleRes: Int,
    val descriptionRes: Int? = null
)
