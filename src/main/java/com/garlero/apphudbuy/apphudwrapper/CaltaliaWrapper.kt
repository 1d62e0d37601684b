/*
 * Connects the Caltalia SDK to observable state. init registers this object as the SDK listener,
 * starts the SDK and requests placements. The fetch callback and the placementsDidFullyLoad
 * callback both feed one handler. That handler publishes the placements and their paywalls to
 * state flows, passes the paywalls to the subclass's logPaywalls, and refreshes the premium flag
 * before and after a purchase restore. Subscription updates also refresh the flag, which is read
 * from Caltalia.hasPremiumAccess on every check.
 */
package com.garlero.apphudbuy.apphudwrapper

import android.content.Context
import android.util.Log

import com.android.billingclient.api.Purchase
import com.caltalia.sdk.Caltalia
import com.caltalia.sdk.CaltaliaError
import com.caltalia.sdk.CaltaliaListener
import com.caltalia.sdk.CaltaliaPurchasesRestoreResult
import com.caltalia.sdk.domain.CaltaliaNonRenewingPurchase
import com.caltalia.sdk.domain.CaltaliaPaywall
import com.caltalia.sdk.domain.CaltaliaPlacement
import com.caltalia.sdk.domain.CaltaliaSubscription
import com.caltalia.sdk.domain.CaltaliaUser

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Bridges Caltalia SDK callbacks into state flows; subclasses supply paywall logging and any
 * listener callbacks not handled here.
 */
abstract class CaltaliaWrapper(
    val context: Context,
) : CaltaliaListener {

    /**
     * These are open so a subclass can override the placement identifiers.
     */
    open val onboardingPlacementId = "onboarding"
    open val mainPlacementId = "main"
    open val promoPlacementId = "promo"

    /**
     * Both flows start empty and change only when a non-empty placement list arrives. allPaywalls
     * keeps only placements whose paywall is non-null, so it can be shorter than allPlacements.
     */
    val allPlacements: MutableStateFlow<List<CaltaliaPlacement>> = MutableStateFlow(emptyList())
    val allPaywalls: MutableStateFlow<List<CaltaliaPaywall>> = MutableStateFlow(emptyList())

    val TAG = "CaltaliaWrapper"

    fun init(context: Context, key: String, isDebug: Boolean) {
        if (isDebug) {
            Caltalia.enableDebugLogs()
        }
        // The listener is set before start so that this object is registered by the time the SDK
        // is started.
        Caltalia.setListener(this)
        Caltalia.start(context, key)
        Caltalia.collectDeviceIdentifiers()
        Caltalia.userId()
        fetchPlacements()
    }

    fun fetchPlacements() {
        Caltalia.fetchPlacements { placements: List<CaltaliaPlacement>, error: CaltaliaError? ->
            if (error != null) {
                Log.e(TAG, "fetchPlacements error: $error")
            }
            // An error is logged but does not stop a non-empty result from being handled. An empty
            // list is ignored, so the flows keep their previous values.
            if (placements.isNotEmpty()) {
                handlePlacementsLoaded(placements)
            }
        }
    }

    private fun handlePlacementsLoaded(placements: List<CaltaliaPlacement>) {
        Log.d(TAG, "handlePlacementsLoaded: ${placements.map { it.identifier }}")
        val paywalls = placements.mapNotNull { it.paywall }
        logPaywalls(paywalls)
        allPlacements.tryEmit(placements)
        allPaywalls.tryEmit(paywalls)
        // The premium state is published at once and then again when the restore callback fires.
        // That callback re-queries hasPremiumAccess instead of reading the restore result.
        _userPremium.tryEmit(isUserPro())
        // restore purchases and notify premium status
        Caltalia.restorePurchases { result: CaltaliaPurchasesRestoreResult ->
            Log.d(TAG, "restorePurchases: $result")
            _userPremium.tryEmit(isUserPro())
        }
    }

    abstract fun logPaywalls(paywalls: List<CaltaliaPaywall>)

    override fun userDidLoad(user: CaltaliaUser) {

    }

    override fun caltaliaDidReceivePurchase(purchase: Purchase) {

    }

    override fun caltaliaDidChangeUserID(userId: String) {

    }

    /**
     * This stays false until the first placement load or subscription update emits a checked
     * value.
     */
    private val _userPremium = MutableStateFlow(false)
    val userPremium: StateFlow<Boolean> = _userPremium.asStateFlow()

    override fun placementsDidFullyLoad(placements: List<CaltaliaPlacement>) {
        Log.d(TAG, "placementsDidFullyLoad: ${placements.map { it.identifier }}")
        handlePlacementsLoaded(placements)
    }

    override fun caltaliaSubscriptionsUpdated(subscriptions: List<CaltaliaSubscription>) {
        Log.d(TAG, "caltaliaSubscriptionsUpdated: $subscriptions")
        Log.d(TAG, "isUserPro: ${isUserPro()}")
        _userPremium.tryEmit(isUserPro())
        // The flag is emitted before the default listener handling runs.
        super.caltaliaSubscriptionsUpdated(subscriptions)
    }

    override fun caltaliaNonRenewingPurchasesUpdated(purchases: List<CaltaliaNonRenewingPurchase>) {
        super.caltaliaNonRenewingPurchasesUpdated(purchases)
    }

    private fun isUserPro(): Boolean {
        return Caltalia.hasPremiumAccess()
    }
}
