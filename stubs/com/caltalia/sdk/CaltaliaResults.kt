// Stand-in for the Caltalia billing SDK's error and result types (com.caltalia.sdk), which no
// Maven registry serves. Only what the app reads.
package com.caltalia.sdk

import com.caltalia.sdk.domain.CaltaliaNonRenewingPurchase
import com.caltalia.sdk.domain.CaltaliaSubscription

data class CaltaliaError(val message: String)

data class CaltaliaPurchasesRestoreResult(
    val subscriptions: List<CaltaliaSubscription>,
    val purchases: List<CaltaliaNonRenewingPurchase>,
    val error: CaltaliaError?,
)

/** Outcome of [Caltalia.purchase]; a null [error] means the purchase went through. */
data class CaltaliaPurchaseResult(val error: CaltaliaError?)
