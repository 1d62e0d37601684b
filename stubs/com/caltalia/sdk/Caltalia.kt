// Stand-in for the Caltalia billing SDK (com.caltalia.sdk.Caltalia), which no Maven registry
// serves. It serves the placements, paywalls and products of placements.json (beside this file)
// and calls the listener on the main thread as the SDK does. It never sells anything: there is no
// premium access, every purchase ends with an error and a restore finds nothing. Only test code
// (src/test) may stand for a paid user, through paidForTests.
package com.caltalia.sdk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.caltalia.sdk.domain.CaltaliaPaywall
import com.caltalia.sdk.domain.CaltaliaPlacement
import com.caltalia.sdk.domain.CaltaliaProduct
import com.caltalia.sdk.domain.CaltaliaUser
import com.caltalia.sdk.domain.PricingPhase
import com.caltalia.sdk.domain.PricingPhases
import com.caltalia.sdk.domain.SubscriptionOfferDetails
import com.caltalia.sdk.internal.data.DeviceIdentifiersRepository
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

object Caltalia {
    private var listener: CaltaliaListener? = null
    private var userId: String? = null
    private var placements: List<CaltaliaPlacement>? = null
    private var identifiers: DeviceIdentifiersRepository? = null

    fun enableDebugLogs() {
        CaltaliaLog.enabled = true
    }

    fun setListener(listener: CaltaliaListener) {
        this.listener = listener
    }

    /** Loads (or creates) the user and then the placements, telling the listener of each. */
    fun start(context: Context, apiKey: String) {
        val app = context.applicationContext
        val prefs = app.getSharedPreferences("caltalia", Context.MODE_PRIVATE)
        val id = prefs.getString("user_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("user_id", it).apply() }
        userId = id
        identifiers = DeviceIdentifiersRepository(app)
        CaltaliaLog.logI("start: user $id")
        onMain {
            listener?.userDidLoad(CaltaliaUser(id))
            // Nothing is ever bought through this stand-in, so the user owns nothing.
            listener?.caltaliaSubscriptionsUpdated(emptyList())
            listener?.caltaliaNonRenewingPurchasesUpdated(emptyList())
            runCatching { loadPlacements() }.onSuccess { loaded ->
                listener?.caltaliaFetchProductDetails(
                    loaded.flatMap { it.paywall?.products.orEmpty() }.mapNotNull { it.productDetails })
                listener?.placementsDidFullyLoad(loaded)
            }
        }
    }

    fun collectDeviceIdentifiers() {
        if (CaltaliaUtils.optOutOfTracking) return
        val repository = identifiers ?: return
        CaltaliaLog.logI("device identifiers: ${repository.fetchAndUpdateIdentifiers()}")
    }

    fun userId(): String? = userId

    fun fetchPlacements(callback: (List<CaltaliaPlacement>, CaltaliaError?) -> Unit) {
        onMain {
            if (userId == null) {
                callback(emptyList(), CaltaliaError("Caltalia.start was not called"))
            } else {
                runCatching { loadPlacements() }.fold(
                    { callback(it, null) },
                    { callback(emptyList(), CaltaliaError("placements not loaded: ${it.message}")) },
                )
            }
        }
    }

    fun restorePurchases(callback: (CaltaliaPurchasesRestoreResult) -> Unit) {
        onMain { callback(CaltaliaPurchasesRestoreResult(emptyList(), emptyList(), null)) }
    }

    /** Set only by tests (src/test) for a user who paid; nothing in the app or the stand-ins sets it. */
    @VisibleForTesting
    internal var paidForTests = false

    /** False: this stand-in grants no premium access (only a test may say otherwise). */
    fun hasPremiumAccess(): Boolean = paidForTests

    /** There is no store behind this stand-in: every purchase ends unpaid with an error. */
    fun purchase(
        activity: Activity,
        product: CaltaliaProduct,
        offerToken: String?,
        oldToken: String?,
        replacementMode: Int?,
        isConsumable: Boolean,
        callback: (CaltaliaPurchaseResult) -> Unit,
    ) {
        CaltaliaLog.logI("purchase ${product.productId} offer $offerToken: not available")
        onMain {
            callback(CaltaliaPurchaseResult(CaltaliaError("Purchase of ${product.productId} failed: not paid")))
        }
    }

    private fun onMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    private fun loadPlacements(): List<CaltaliaPlacement> = placements ?: run {
        val text = Caltalia::class.java.getResourceAsStream("placements.json")
            ?.bufferedReader()?.use { it.readText() }
            ?: error("placements.json is missing")
        JSONObject(text).getJSONArray("placements").objects().map { placement ->
            CaltaliaPlacement(
                placement.getString("identifier"),
                placement.optJSONObject("paywall")?.let { paywall ->
                    CaltaliaPaywall(paywall.getString("identifier"), paywall.getJSONArray("products").objects().map(::product))
                },
            )
        }.also { placements = it }
    }

    private fun product(json: JSONObject) = CaltaliaProduct(
        productId = json.getString("productId"),
        productDetails = null,
        offers = json.getJSONArray("offers").objects().map { offer ->
            SubscriptionOfferDetails(
                offerId = if (offer.isNull("offerId")) null else offer.getString("offerId"),
                offerToken = offer.getString("offerToken"),
                pricingPhases = PricingPhases(offer.getJSONArray("pricingPhases").objects().map { phase ->
                    PricingPhase(
                        billingPeriod = phase.getString("billingPeriod"),
                        priceCurrencyCode = phase.getString("priceCurrencyCode"),
                        priceAmountMicros = phase.getLong("priceAmountMicros"),
                    )
                }),
            )
        },
    )

    private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }
}
