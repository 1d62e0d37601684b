// Stand-in for the Caltalia billing SDK's listener (com.caltalia.sdk.CaltaliaListener), which no
// Maven registry serves. Holds only the callbacks the app overrides.
package com.caltalia.sdk

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.caltalia.sdk.domain.CaltaliaNonRenewingPurchase
import com.caltalia.sdk.domain.CaltaliaPlacement
import com.caltalia.sdk.domain.CaltaliaSubscription
import com.caltalia.sdk.domain.CaltaliaUser

interface CaltaliaListener {
    fun userDidLoad(user: CaltaliaUser)

    fun caltaliaDidReceivePurchase(purchase: Purchase)

    fun caltaliaDidChangeUserID(userId: String)

    fun placementsDidFullyLoad(placements: List<CaltaliaPlacement>)

    fun caltaliaSubscriptionsUpdated(subscriptions: List<CaltaliaSubscription>) {}

    fun caltaliaNonRenewingPurchasesUpdated(purchases: List<CaltaliaNonRenewingPurchase>) {}

    fun caltaliaFetchProductDetails(details: List<ProductDetails>)
}
