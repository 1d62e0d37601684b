// Stand-in for the Caltalia billing SDK's user and purchase types (com.caltalia.sdk.domain), which
// no Maven registry serves.
package com.caltalia.sdk.domain

data class CaltaliaUser(val userId: String)

data class CaltaliaSubscription(val productId: String)

data class CaltaliaNonRenewingPurchase(val productId: String)
