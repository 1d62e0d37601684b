/*
 * Runs a purchase screen that turns the wrapper's placement list into three paywalls (main,
 * after-onboarding and promo) and merges them with the offer selection, the promo timer and the
 * loading flags into one BuyNowState. At startup it fetches placements, starts a loading timeout
 * and decides from the promo config and stored promo flags whether to open directly in a promo
 * countdown. Closing the screen can switch to a promo, emit a dialog event or emit closeEvent.
 * Purchases find the matching product across all paywalls and call Caltalia.purchase, which closes
 * the screen with true on success. Until decideInitialState finishes, initialDecisionMade keeps
 * the state on loading.
 */
package com.garlero.apphudbuy.buynow

import android.app.Activity
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.widget.Toast
import com.caltalia.sdk.Caltalia
import com.caltalia.sdk.CaltaliaError
import com.caltalia.sdk.domain.CaltaliaPaywall
import com.caltalia.sdk.domain.CaltaliaPlacement
import com.caltalia.sdk.domain.CaltaliaProduct
import com.garlero.apphudbuy.BillingConfig
import com.garlero.apphudbuy.apphudwrapper.CaltaliaWrapper
import com.garlero.apphudbuy.buynow.elements.OfferItemUIDataV2
import com.garlero.apphudbuy.buynow.promo.BuyNowPromoStore
import com.garlero.apphudbuy.domain.PayWallData
import com.garlero.apphudbuy.domain.PaywallProduct
import com.garlero.apphudbuy.domain.GarleroOneTimePurchaseOfferDetails
import com.garlero.apphudbuy.domain.GarleroPricingPhase
import com.garlero.apphudbuy.domain.GarleroSubscriptionOfferDetails
import com.garlero.apphudbuy.domain.SelectedOfferWrapper
import com.garlero.apphudbuy.domain.toSelectedOfferWrapper
import com.garlero.apphudbuy.domain.converter.CaltaliaPaywalltoPayWallDataConverter
import com.garlero.apphudbuy.extensions.longestPeriodSubscription
import com.garlero.apphudbuy.extensions.shortestPeriodSubscription
import com.garlero.apphudbuy.extensions.yearlyNonTrialFormattedPrice
import com.garlero.apphudbuy.extensions.toSubscriptionPeriodTitleStringResource
import com.garlero.apphudbuy.extensions.toHumanText
import com.garlero.apphudbuy.extensions.toPriceTextPerPeriod
import com.garlero.apphudbuy.extensions.toTotalDays
import com.ixnerex.commonandroid.utils.SingleFlowEvent
import com.ixnerex.localize.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.threeten.bp.Period

@HiltViewModel
class BuyNowViewModel @Inject constructor(
    @ApplicationContext private val app: Context,
    internal val caltaliaWrapper: CaltaliaWrapper,
    internal val converter: CaltaliaPaywalltoPayWallDataConverter,
    private val billingConfig: BillingConfig,
    private val promoStore: BuyNowPromoStore,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    companion object {
        /**
         * Fallback used when reading any billing config flag throws. With both enable flags false,
         * decideInitialState enters no promo.
         */
        private val DEFAULT_PROMO_CONFIG = PromoConfig(
            isPromoAfterOnboardingEnabled = false,
            isPromoAfterMainEnabled = false,
            generalPromoMaxTimes = 3L,
            promoType = PromoBuyNowType.GENERAL,
        )

        /**
         * Loading deadlines used by startLoadingTimeout. In onboarding mode the screen closes
         * after 4 s; in other modes the error state appears after 8 s.
         */
        private const val TIMEOUT_MAIN_MS = 8_000L
        private const val TIMEOUT_ONBOARDING_MS = 4_000L
        /**
         * Countdown lengths: 3,600,000 ms (one hour) for GENERAL and 86,400,000 ms (24 hours) for
         * every other promo type.
         */
        private const val PROMO_TIMER_GENERAL_MS = 60 * 60 * 1_000L
        private const val PROMO_TIMER_HOLIDAYS_MS = 24 * 60 * 60 * 1_000L
        /**
         * When fewer than this many seconds remain, enterHolidayPromoState restarts the timer, so
         * a holiday promo never opens with less than a minute left.
         */
        private const val PROMO_TIMER_RESET_LIMIT_SECONDS = 60L
    }

    /**
     * Read from saved state and false when absent. It selects which paywall drives the main state,
     * the default offer, the timeout length and what closing does.
     */
    private val afterOnboarding: Boolean =
        savedStateHandle.get<Boolean>("afterOnboarding") ?: false

    /**
     * Used only in decideInitialState, where it opens a non-GENERAL promo even when promo after
     * main is disabled.
     */
    private val premiumContentRequested: Boolean =
        savedStateHandle.get<Boolean>("premiumContentRequested") ?: false

    /**
     * Offer the user has chosen. The init collector fills in the default while it is null, and
     * handlePurchase reads it.
     */
    internal val selectedOffer = MutableStateFlow<SelectedOfferWrapper?>(null)
    /**
     * Set only by the loading timeout outside onboarding mode. retryLoading and enterPromoState
     * clear it.
     */
    private val timedOut = MutableStateFlow(false)
    /**
     * When non-null, the promo layout takes priority over the main paywall in buyNowState.
     */
    private val activePromoType = MutableStateFlow<PromoBuyNowType?>(null)
    /**
     * Seconds shown on the promo timer. startPromoCountdown decrements it once per second.
     */
    private val promoRemainingSeconds = MutableStateFlow(0L)
    /**
     * Set in a finally block, so the screen leaves the loading state even when the promo decision
     * throws.
     */
    private val initialDecisionMade = MutableStateFlow(false)
    /**
     * Jobs are kept so that restarting the timeout or the countdown cancels the previous run.
     */
    private var loadingTimeoutJob: Job? = null
    private var promoCountdownJob: Job? = null

    val closeEvent = SingleFlowEvent<Boolean>() // boolean is true if purchase was successful
    /**
     * Emitted when a close outside onboarding qualifies for the GENERAL promo dialog.
     * handleNonOnboardingMainClose emits it at most once, guarded by a stored flag.
     */
    val showPromoDialogEvent = SingleFlowEvent<Unit>()

    /**
     * Same flow instance the wrapper exposes. Every change to it re-runs the three paywall
     * mappings below.
     */
    private val allPlacements: MutableStateFlow<List<CaltaliaPlacement>> =
        caltaliaWrapper.allPlacements
    /**
     * Searched by findCaltaliaProduct to turn a productId back into a purchasable product.
     */
    private val allPaywalls: MutableStateFlow<List<CaltaliaPaywall>> =
        caltaliaWrapper.allPaywalls

    // main paywall
    private val mainPaywallData: StateFlow<PayWallData?> = allPlacements
        .map { placements ->
            val paywallIdentifier = getPaywallIdentifier(BuyNowConstants.PLACEMENT_BUY_NOW)
            // Chooses the paywall whose identifier equals the one attached to the buy-now
            // placement. While no placement carries it, the result is null and the state stays on
            // loading or reaches the timeout error.
            placements.firstNotNullOfOrNull {
                it.paywall?.takeIf { paywall -> paywall.identifier == paywallIdentifier }
            }?.let { converter.convert(it) }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // paywall shown after onboarding
    private val paywallAfterOnboardingData: StateFlow<PayWallData?> = allPlacements
        .map { placements ->
            placements.firstNotNullOfOrNull {
                // Matched by a fixed paywall identifier, not through a placement lookup. Eager
                // sharing keeps .value current for paywallForCurrentModeLoaded even before the UI
                // subscribes.
                it.paywall?.takeIf { paywall -> paywall.identifier == BuyNowConstants.PAYWALL_FREE_AFTER_ONBOARDING }
            }?.let { converter.convert(it) }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // promo paywall
    private val subsForPromoPaywall: StateFlow<PayWallData?> = allPlacements
        .map { placements ->
            placements.firstNotNullOfOrNull {
                // Also shared eagerly, because enterPromoState, handleOnboardingMainClose and
                // handlePromoPurchase read .value directly.
                it.paywall?.takeIf { paywall -> paywall.identifier == BuyNowConstants.PAYWALL_PROMO }
            }?.let { converter.convert(it) }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Uses the array form of combine, so the argument order must match the indices 0 to 6 cast
     * below. Priority: loading until the initial decision is made, then promo, then main paywall,
     * then error, otherwise loading. For example, if a promo is active but the promo paywall is
     * still null, buildPromoBuyNowState returns LoadingState.
     */
    val buyNowState: StateFlow<BuyNowState> = combine(
        getCurrentMainPaywallData(),
        selectedOffer,
        activePromoType,
        timedOut,
        promoRemainingSeconds,
        initialDecisionMade,
        subsForPromoPaywall,
    ) { results ->
        val mainPayWallData = results[0] as? PayWallData
        val offer = results[1] as? SelectedOfferWrapper
        val promoType = results[2] as? PromoBuyNowType
        val isTimedOut = results[3] as Boolean
        val remaining = results[4] as Long
        val initialDone = results[5] as Boolean
        val promoData = results[6] as? PayWallData

        when {
            !initialDone -> BuyNowState.LoadingState
            promoType != null -> buildPromoBuyNowState(
                promoType = promoType,
                remainingSeconds = remaining,
                promoData = promoData,
                mainPaywallData = mainPayWallData,
            )
            mainPayWallData != null -> buildMainBuyNowState(mainPayWallData, offer)
            // Reached only when no main paywall data exists and the loading timeout has set
            // timedOut.
            isTimedOut -> BuyNowState.ErrorState(RetryAction(this), EmptyAction, MainCloseAction(this))
            else -> BuyNowState.LoadingState
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, BuyNowState.LoadingState)

    /**
     * Placements are requested before the timeout starts, so the timeout measures this fetch. The
     * collector sets the default offer only while nothing is selected, so later data updates never
     * replace the user's choice.
     */
    init {
        caltaliaWrapper.fetchPlacements()
        startLoadingTimeout()
        decideInitialState()
        viewModelScope.launch {
            getCurrentMainPaywallData().filterNotNull().collect {
                if (selectedOffer.value == null) {
                    selectedOffer.value = defaultSelectedOffer(it)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        promoCountdownJob?.cancel()
        loadingTimeoutJob?.cancel()
    }

    /**
     * The first matching branch wins. Example: not after onboarding, promo after main enabled,
     * type GENERAL, dialog flag shown, shown count 1 against a maximum of 3, first shown 20
     * minutes ago. That leaves 2,400 s, so the promo opens at 00:40:00.
     */
    private fun decideInitialState() {
        viewModelScope.launch {
            try {
                val config = loadPromoConfig()
                when {
                    afterOnboarding -> {
                        if (config.isPromoAfterOnboardingEnabled &&
                            promoStore.userClosedOnboardingBuyNow()
                        ) {
                            enterPromoState(config.promoType)
                        }
                    }
                    // Premium-content requests open a holiday promo even when promo after main is
                    // disabled.
                    premiumContentRequested && config.promoType != PromoBuyNowType.GENERAL -> {
                        enterHolidayPromoState(config.promoType)
                    }
                    !config.isPromoAfterMainEnabled -> {}
                    config.promoType != PromoBuyNowType.GENERAL -> {
                        enterHolidayPromoState(config.promoType)
                    }
                    else -> {
                        val birdShown = promoStore.birdDialogShown()
                        val shownCount = promoStore.promoGeneralShownCount()
                        // Once the stored count reaches the maximum (3 by default), the GENERAL
                        // promo no longer reopens. An expired timer with 0 s left is also skipped.
                        if (birdShown && shownCount < config.generalPromoMaxTimes) {
                            val leftSeconds = computeLeftTimeSeconds(PromoBuyNowType.GENERAL)
                            if (leftSeconds > 0L) enterPromoState(PromoBuyNowType.GENERAL, leftSeconds)
                        }
                    }
                }
            } finally {
                initialDecisionMade.value = true
            }
        }
    }

    /**
     * Uses the configured promo type, whatever type it is.
     */
    fun onPromoDialogAccepted() {
        viewModelScope.launch {
            val config = loadPromoConfig()
            enterPromoState(config.promoType)
        }
    }

    fun onPromoDialogDismissed() {
        closeEvent.submit(false)
    }

    /**
     * afterOnboarding is fixed at construction, so buyNowState and the init collector both get the
     * same eager flow.
     */
    private fun getCurrentMainPaywallData(): Flow<PayWallData?> {
        return if (afterOnboarding) {
            paywallAfterOnboardingData
        } else {
            mainPaywallData
        }
    }

    /**
     * Onboarding prefers the shortest subscription period; other modes prefer the longest. Falls
     * back to the first product, and returns null when there are no products.
     */
    internal fun defaultSelectedOffer(data: PayWallData): SelectedOfferWrapper? {
        val preferredSub = if (afterOnboarding) {
            data.shortestPeriodSubscription()
        } else {
            data.longestPeriodSubscription()
        }
        return preferredSub?.toSelectedOfferWrapper()
            ?: data.products.firstOrNull()?.toSelectedOfferWrapper()
    }

    /**
     * Falls back to the default offer when nothing is selected, so the first state built before
     * the init collector runs still shows a selection. onOfferSelected writes selectedOffer, which
     * re-runs the combine.
     */
    private fun buildMainBuyNowState(
        data: PayWallData,
        selected: SelectedOfferWrapper?,
    ): BuyNowState.MainBuyNowState {
        val offer = selected ?: defaultSelectedOffer(data)
        return BuyNowState.MainBuyNowState(
            hasTrial = offer?.subsOffer?.hasTrial() == true,
            isOneTimeSelected = offer?.isOneTime == true,
            moreThanOneProductAvailable = data.moreThanOneProductAvailable,
            showBottomDescrText = data.showBottomDescrText,
            offerItemsV2 = buildOfferItemsV2(data, offer),
            selectedPriceText = offer?.let { computeSelectedPriceText(it) } ?: "",
            onContactUs = {},
            onOfferSelected = { selectedOffer.value = it },
            onClose = ::handleMainClose,
            onPurchase = {},
        )
    }

    /**
     * Flattens the offers of every product into UI items. Selection is matched by productId, so
     * all offers of one product show as selected together.
     */
    private fun buildOfferItemsV2(
        payWallData: PayWallData,
        selectedOffer: SelectedOfferWrapper?,
    ): List<OfferItemUIDataV2> {
        val longestSub = payWallData.longestPeriodSubscription()
        val longestId = longestSub?.productId

        return buildList {
            payWallData.products.map { product ->
                when (product) {
                    is PaywallProduct.Subscription -> {
                        product.offers.map { subOffer: GarleroSubscriptionOfferDetails ->
                            val subsPricePhase = subOffer.nonTrialPricePhase()
                            val trialPhase = subOffer.trialPricePhase()
                            val billingPeriod = subsPricePhase?.billingPeriod
                            // Only the longest-period product gets a save percentage. Badge
                            // priority is save, then trial length in days, then popular.
                            val savePercent = if (product.productId == longestId)
                                subOffer.discount(payWallData) else null

                            val badge: String = when {
                                savePercent != null -> app.getString(R.string.save_70_android, savePercent)
                                trialPhase != null -> app.getString(
                                    R.string.trial_badge_days_free,
                                    trialPhase.billingPeriod.toTotalDays()
                                )
                                else -> app.getString(R.string.badge_popular)
                            }

                            OfferItemUIDataV2.Subscription(
                                periodTitle = billingPeriod?.let {
                                    // The title and the price are empty when the offer has no
                                    // non-trial pricing phase.
                                    app.getString(it.toSubscriptionPeriodTitleStringResource())
                                } ?: billingPeriod?.toHumanText() ?: "",
                                price = subsPricePhase?.formattedPriceWithCurrency() ?: "",
                                badgeText = badge,
                                isSelected = selectedOffer?.productId == product.productId,
                                offerId = product.productId,
                                perUnitPrice = if ((billingPeriod?.toTotalMonths() ?: 0L) > 1 && subsPricePhase != null)
                                    app.getString(R.string.price_per_month, subsPricePhase.pricePerMonth())
                                else "",
                                subsOffer = subOffer,
                            )
                        }
                    }
                    is PaywallProduct.OneTime -> {
                        // Every one-time offer becomes a lifetime item with the best-value badge.
                        product.offers.map { ot: GarleroOneTimePurchaseOfferDetails ->
                            OfferItemUIDataV2.OneTime(
                                periodTitle = app.getString(R.string.lifetime),
                                price = ot.formattedPriceWithCurrency(),
                                badgeText = app.getString(R.string.badge_best_value),
                                isSelected = selectedOffer?.productId == product.productId,
                                offerId = product.productId,
                                oneTimeOffer = ot,
                            )
                        }
                    }
                }
            }.forEach { list -> addAll(list) }
        }
    }

    /**
     * Subscriptions show the non-trial price with its period, and one-time offers show the plain
     * price. An offer with neither gives an empty string.
     */
    private fun computeSelectedPriceText(selected: SelectedOfferWrapper): String {
        return when {
            selected.subsOffer != null -> {
                val pricePhase = selected.subsOffer.nonTrialPricePhase()
                pricePhase?.toPriceTextPerPeriod(app)
                    ?: ""
            }
            selected.oneTimeOffer != null -> selected.oneTimeOffer.formattedPriceWithCurrency()
            else -> ""
        }
    }

    /**
     * Formats a pricing phase using its own billing period and price through the Period extension.
     */
    private fun GarleroPricingPhase.toPriceTextPerPeriod(context: Context): String =
        billingPeriod.toPriceTextPerPeriod(formattedPriceWithCurrency(), context)

    /**
     * Built from the first product of the promo paywall. It stays on loading until that product is
     * a subscription with a non-trial phase.
     */
    private fun buildPromoBuyNowState(
        promoType: PromoBuyNowType,
        remainingSeconds: Long,
        promoData: PayWallData?,
        mainPaywallData: PayWallData?,
    ): BuyNowState {
        if (promoData == null) return BuyNowState.LoadingState

        val product = promoData.products.firstOrNull()?.toSelectedOfferWrapper()
        val subsOffer = product?.subsOffer
        val pricePhase = subsOffer?.nonTrialPricePhase()

        if (product == null || pricePhase == null) return BuyNowState.LoadingState

        // The price before discount comes from the current main paywall's yearly price, or is
        // empty while that paywall is missing. The weekly price pairs pricePerWeek with a
        // seven-day period.
        val originalPriceWithCurrency = mainPaywallData?.yearlyNonTrialFormattedPrice() ?: ""
        val pricePerWeekWithCurrency = Period.ofDays(7).toPriceTextPerPeriod(pricePhase.pricePerWeek(), app)

        return BuyNowState.PromoBuyNowState(
            timeString = formatCountdown(remainingSeconds),
            promoBuyNowType = promoType,
            price = pricePhase.toPriceTextPerPeriod(app),
            priceBeforeDiscount = originalPriceWithCurrency,
            pricePerWeek = pricePerWeekWithCurrency,
            onClose = PromoCloseAction(this),
            onPurchase = {},
        )
    }

    /**
     * The first-shown timestamp is written only while it is 0, so later entries resume the same
     * countdown instead of restarting it. activePromoType is set before startLoadingTimeout, so a
     * restarted timeout waits for the promo paywall rather than the main one.
     */
    private suspend fun enterPromoState(
        promoType: PromoBuyNowType,
        overrideLeftSeconds: Long? = null,
    ) {
        if (promoStore.getPromoShownTimestamp(promoType) == 0L) {
            promoStore.savePromoShownTimestamp(promoType, System.currentTimeMillis())
        }
        // The shown count for GENERAL increases only outside onboarding, which is what the
        // generalPromoMaxTimes check in decideInitialState compares against.
        if (promoType == PromoBuyNowType.GENERAL && !afterOnboarding) {
            promoStore.incrementPromoGeneralShownCount()
        }
        val leftSeconds = overrideLeftSeconds ?: computeLeftTimeSeconds(promoType)
        promoRemainingSeconds.value = leftSeconds
        activePromoType.value = promoType
        if (subsForPromoPaywall.value == null) {
            timedOut.value = false
            startLoadingTimeout()
        }
        startPromoCountdown()
    }

    /**
     * Example: first shown 23 h 59 min 30 s ago gives 30 s left, which is under 60. The timestamp
     * is reset to now and the timer reopens with 86,400 s.
     */
    private suspend fun enterHolidayPromoState(promoType: PromoBuyNowType) {
        var leftSeconds = computeLeftTimeSeconds(promoType)
        if (leftSeconds < PROMO_TIMER_RESET_LIMIT_SECONDS) {
            promoStore.resetPromoShownTimestamp(promoType)
            promoStore.savePromoShownTimestamp(promoType, System.currentTimeMillis())
            leftSeconds = computeLeftTimeSeconds(promoType)
        }
        enterPromoState(promoType, leftSeconds)
    }

    /**
     * Example for GENERAL first shown 15 minutes ago: 3,600,000 − 900,000 = 2,700,000 ms, giving
     * 2,700 s. A timestamp of 0 gives the full length. The result is clamped at 0 and truncated to
     * whole seconds.
     */
    private suspend fun computeLeftTimeSeconds(promoType: PromoBuyNowType): Long {
        val shownAt = promoStore.getPromoShownTimestamp(promoType)
        val totalMs = promoTimerMsFor(promoType)
        val leftMs = if (shownAt == 0L) totalMs
        else (totalMs - (System.currentTimeMillis() - shownAt)).coerceAtLeast(0L)
        return leftMs / 1000L
    }

    private fun promoTimerMsFor(promoType: PromoBuyNowType) = when (promoType) {
        PromoBuyNowType.GENERAL -> PROMO_TIMER_GENERAL_MS
        else -> PROMO_TIMER_HOLIDAYS_MS
    }

    /**
     * Cancels any earlier countdown and ticks once per second until zero, where the state keeps
     * showing 00:00:00.
     */
    private fun startPromoCountdown() {
        promoCountdownJob?.cancel()
        promoCountdownJob = viewModelScope.launch {
            while (promoRemainingSeconds.value > 0L) {
                delay(1_000L)
                promoRemainingSeconds.value = promoRemainingSeconds.value - 1L
            }
        }
    }

    /**
     * Example: 3,725 s formats as 01:02:05. Hours do not wrap, so 86,400 s formats as 24:00:00.
     */
    private fun formatCountdown(totalSeconds: Long): String {
        val safeSeconds = totalSeconds.coerceAtLeast(0L)
        val hours = safeSeconds / 3_600L
        val minutes = (safeSeconds % 3_600L) / 60L
        val seconds = safeSeconds % 60L
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    internal fun handleMainClose() {
        if (afterOnboarding) handleOnboardingMainClose() else handleNonOnboardingMainClose()
    }

    /**
     * Switches to the promo only if it is enabled and the promo paywall has already loaded. The
     * stored flag makes decideInitialState open the promo on the next onboarding visit.
     */
    private fun handleOnboardingMainClose() {
        viewModelScope.launch {
            val config = loadPromoConfig()
            val promoPaywallLoaded = subsForPromoPaywall.value != null
            if (config.isPromoAfterOnboardingEnabled && promoPaywallLoaded) {
                promoStore.setUserClosedOnboardingBuyNow(true)
                enterPromoState(config.promoType)
            } else {
                closeEvent.submit(false)
            }
        }
    }

    /**
     * The dialog flag is stored before the event is emitted, so the dialog appears at most once.
     * That flag is also what lets decideInitialState reopen the GENERAL promo later.
     */
    private fun handleNonOnboardingMainClose() {
        viewModelScope.launch {
            val config = loadPromoConfig()
            val shouldShowDialog = config.isPromoAfterMainEnabled &&
                config.promoType == PromoBuyNowType.GENERAL &&
                !promoStore.birdDialogShown()
            if (shouldShowDialog) {
                promoStore.setBirdDialogShown(true)
                showPromoDialogEvent.submit(Unit)
            } else {
                closeEvent.submit(false)
            }
        }
    }

    /**
     * Returns silently when nothing is selected or the product is not found in any paywall.
     * One-time offers pass a null offer token. Success closes the screen with true; an error shows
     * a toast and keeps the screen open.
     */
    fun handlePurchase(activity: Activity) {
        val offer = selectedOffer.value ?: return
        val caltaliaProduct = findCaltaliaProduct(offer.productId) ?: return
        Caltalia.purchase(
            activity,
            caltaliaProduct,
            offer.subsOffer?.offerToken,
            null,
            null,
            false,
        ) { result ->
            if (result.error == null) closeEvent.submit(true) else showPurchaseError(result.error)
        }
    }

    /**
     * Buys the first product of the promo paywall, which is the same product buildPromoBuyNowState
     * displays.
     */
    fun handlePromoPurchase(activity: Activity) {
        val promoPayWallData = subsForPromoPaywall.value ?: return
        val product = promoPayWallData.products.firstOrNull()?.toSelectedOfferWrapper() ?: return
        val caltaliaProduct = findCaltaliaProduct(product.productId) ?: return
        Caltalia.purchase(
            activity,
            caltaliaProduct,
            product.subsOffer?.offerToken,
            null,
            null,
            false,
        ) { result ->
            if (result.error == null) closeEvent.submit(true) else showPurchaseError(result.error)
        }
    }

    /**
     * Uses the application context, so the toast does not depend on the activity.
     */
    private fun showPurchaseError(error: CaltaliaError) =
        Toast.makeText(app, error.message, Toast.LENGTH_LONG).show()

    /**
     * Returns null when the placement is missing or has no paywall.
     */
    private fun getPaywallIdentifier(placementId: String): String? =
        allPlacements.value.firstOrNull { it.identifier == placementId }?.paywall?.identifier

    /**
     * If a productId appears in several paywalls, the first match wins.
     */
    private fun findCaltaliaProduct(productId: String): CaltaliaProduct? =
        allPaywalls.value
            .flatMap { it.products.orEmpty() }
            .firstOrNull { it.productId == productId }

    /**
     * Cancels any earlier timeout. When the deadline passes without the paywall for the current
     * mode, onboarding closes the screen and other modes show the error state.
     */
    private fun startLoadingTimeout() {
        loadingTimeoutJob?.cancel()
        loadingTimeoutJob = viewModelScope.launch {
            val timeoutMs = if (afterOnboarding) TIMEOUT_ONBOARDING_MS else TIMEOUT_MAIN_MS
            delay(timeoutMs)
            if (paywallForCurrentModeLoaded()) return@launch
            if (afterOnboarding) {
                closeEvent.submit(false)
            } else {
                timedOut.value = true
            }
        }
    }

    /**
     * An active promo is checked first, so during a promo only the promo paywall counts as loaded.
     */
    private fun paywallForCurrentModeLoaded(): Boolean = when {
        activePromoType.value != null -> subsForPromoPaywall.value != null
        afterOnboarding               -> paywallAfterOnboardingData.value != null
        else                          -> mainPaywallData.value != null
    }

    /**
     * Clearing timedOut returns the state to loading while placements are fetched again and a
     * fresh deadline runs.
     */
    internal fun retryLoading() {
        timedOut.value = false
        caltaliaWrapper.fetchPlacements()
        startLoadingTimeout()
    }

    /**
     * Takes the first value of each config flow; any exception falls back to DEFAULT_PROMO_CONFIG.
     */
    private suspend fun loadPromoConfig(): PromoConfig = runCatching {
        PromoConfig(
            isPromoAfterOnboardingEnabled = billingConfig.isPromoAfterOnboardingEnabled().first(),
            isPromoAfterMainEnabled = billingConfig.isPromoAfterMainBuyNowEnabled().first(),
            generalPromoMaxTimes = billingConfig.generalPromoAfterMainMaxTimes().first(),
            promoType = billingConfig.promoBuyNowType().first(),
        )
    }.getOrElse { DEFAULT_PROMO_CONFIG }

    /**
     * Snapshot of the config flags, read again on each decision.
     */
    private data class PromoConfig(
        val isPromoAfterOnboardingEnabled: Boolean,
        val isPromoAfterMainEnabled: Boolean,
        val generalPromoMaxTimes: Long,
        val promoType: PromoBuyNowType,
    )
}
