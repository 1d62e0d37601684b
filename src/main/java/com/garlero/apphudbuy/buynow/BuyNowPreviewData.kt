/*
 * Builds fixed sample pricing phases, offers and UI items for the buy-now screens, then combines
 * them in state factories whose click lambdas do nothing. Pricing phases come first, offers wrap
 * them, the item lists wrap the offers, and the factories use both the lists and the yearly phase.
 * Every displayed price string comes from the phases' own formatting helpers, so the samples show
 * whatever those helpers produce for the given micros and currency.
 */
package com.garlero.apphudbuy.buynow

import com.garlero.apphudbuy.buynow.elements.OfferItemUIDataV2
import com.garlero.apphudbuy.domain.GarleroOneTimePurchaseOfferDetails
import com.garlero.apphudbuy.domain.GarleroPricingPhase
import com.garlero.apphudbuy.domain.GarleroSubscriptionOfferDetails

// ── Preview fixtures ──

private val weeklyPricingPhase = GarleroPricingPhase(
    period = org.threeten.bp.Period.ofDays(7),
    priceAmountMicros = 12_99_99_0000L,
    priceCurrencyCode = "USD",
)

private val monthlyPricingPhase = GarleroPricingPhase(
    period = org.threeten.bp.Period.ofMonths(1),
    priceAmountMicros = 49_99_99_0000L,
    priceCurrencyCode = "USD",
)

private val yearlyPricingPhase = GarleroPricingPhase(
    period = org.threeten.bp.Period.ofYears(1),
    priceAmountMicros = 249_99_99_0000L,
    priceCurrencyCode = "USD",
)

/**
 * This zero-price phase is placed before the yearly phase in yearlyOffer, matching the "3 days
 * free" promo text on the annual items.
 */
private val trialPricingPhase = GarleroPricingPhase(
    period = org.threeten.bp.Period.ofDays(3),
    priceAmountMicros = 0L,
    priceCurrencyCode = "USD",
)

private val weeklyOffer = GarleroSubscriptionOfferDetails(
    pricingPhases = listOf(weeklyPricingPhase),
    offerToken = "weekly_token",
)

private val monthlyOffer = GarleroSubscriptionOfferDetails(
    pricingPhases = listOf(monthlyPricingPhase),
    offerToken = "monthly_token",
)

private val yearlyOffer = GarleroSubscriptionOfferDetails(
    pricingPhases = listOf(trialPricingPhase, yearlyPricingPhase),
    offerToken = "yearly_token",
)

private val lifetimeOffer = GarleroOneTimePurchaseOfferDetails(
    priceAmountMicros = 499_99_99_0000L,
    priceCurrencyCode = "USD",
    offerId = "lifetime",
)

/**
 * Wraps the one-time offer's amount and currency in a pricing phase so the lifetime item can be
 * formatted with the same helper as the subscriptions. Copying the fields from lifetimeOffer keeps
 * the shown price equal to the offer's price.
 */
private val lifetimePricingPhase = GarleroPricingPhase(
    period = org.threeten.bp.Period.ofYears(100),
    priceAmountMicros = lifetimeOffer.priceAmountMicros,
    priceCurrencyCode = lifetimeOffer.priceCurrencyCode,
)

/**
 * The weekly item leaves pricePerWeek empty, while the annual and monthly items compute it from
 * their own phases and append "/week".
 */
val previewOfferItemsV2_3Products = listOf(
    OfferItemUIDataV2.Subscription(
        title = "Weekly",
        price = weeklyPricingPhase.formattedPriceWithCurrency(),
        promoText = "Popular",
        showNoEndDate = false,
        productId = "weekly",
        pricePerWeek = "",
        offerDetails = weeklyOffer,
    ),
    OfferItemUIDataV2.Subscription(
        title = "Annual",
        price = yearlyPricingPhase.formattedPriceWithCurrency(),
        promoText = "Save 70%",
        showNoEndDate = true,
        productId = "yearly",
        pricePerWeek = "${yearlyPricingPhase.pricePerWeek()}/week",
        offerDetails = yearlyOffer,
    ),
    OfferItemUIDataV2.Subscription(
        title = "Monthly",
        price = monthlyPricingPhase.formattedPriceWithCurrency(),
        promoText = "Popular",
        showNoEndDate = false,
        productId = "monthly",
        pricePerWeek = "${monthlyPricingPhase.pricePerWeek()}/week",
        offerDetails = monthlyOffer,
    ),
)

/**
 * This list mixes Subscription and OneTime items. OneTime entries take no pricePerWeek argument.
 */
val previewOfferItemsV2_WithLifetime = listOf<OfferItemUIDataV2>(
    OfferItemUIDataV2.Subscription(
        title = "Annual",
        price = yearlyPricingPhase.formattedPriceWithCurrency(),
        promoText = "3 days free",
        showNoEndDate = true,
        productId = "yearly",
        pricePerWeek = "${yearlyPricingPhase.pricePerWeek()}/week",
        offerDetails = yearlyOffer,
    ),
    OfferItemUIDataV2.OneTime(
        title = "Lifetime",
        price = lifetimePricingPhase.formattedPriceWithCurrency(),
        promoText = "Best value",
        showNoEndDate = false,
        productId = "lifetime",
        offerDetails = lifetimeOffer,
    ),
)

/**
 * A one-item list, used for the case where the factory hides tabs.
 */
val previewOfferItemsV2_Single = listOf(
    OfferItemUIDataV2.Subscription(
        title = "Annual",
        price = yearlyPricingPhase.formattedPriceWithCurrency(),
        promoText = "3 days free",
        showNoEndDate = true,
        productId = "yearly",
        pricePerWeek = "",
        offerDetails = yearlyOffer,
    ),
)

/**
 * An error-state sample whose retry, terms and privacy handlers do nothing.
 */
val previewErrorState = BuyNowState.ErrorState(
    onRetryClick = {},
    onTermsClick = {},
    onPrivacyClick = {},
)

/**
 * showTabs follows the list size: the default three items give true, and
 * previewOfferItemsV2_Single gives false. hasSubscription is always true, and basePrice always
 * uses the yearly phase plus "/year", whatever items are passed.
 */
fun previewMainBuyNowState(
    hasTrial: Boolean = true,
    isOneTimeSelected: Boolean = false,
    offerItems: List<OfferItemUIDataV2> = previewOfferItemsV2_3Products,
) = BuyNowState.MainBuyNowState(
    hasTrialPeriod = hasTrial,
    isLifetimeSelected = isOneTimeSelected,
    showTabs = offerItems.size > 1,
    hasSubscription = true,
    offerItems = offerItems,
    basePrice = "${yearlyPricingPhase.formattedPriceWithCurrency()}/year",
    onOfferSelected = {},
    onPlayVideoClick = {},
    onTermsClick = {},
    onPrivacyClick = {},
)

/**
 * The discounted yearly phase is built twice, once for the formatted price with "/year" and once
 * for the per-week text. originalPrice uses the standard yearly phase.
 */
fun previewPromoBuyNowState(type: PromoBuyNowType = PromoBuyNowType.GENERAL) =
    BuyNowState.PromoBuyNowState(
        timerText = "00:45:30",
        type = type,
        discountedPrice = GarleroPricingPhase(
            period = org.threeten.bp.Period.ofYears(1),
            priceAmountMicros = 149_99_99_0000L,
            priceCurrencyCode = "USD",
        ).formattedPriceWithCurrency() + "/year",
        originalPrice = yearlyPricingPhase.formattedPriceWithCurrency(),
        perWeekPrice = GarleroPricingPhase(
            period = org.threeten.bp.Period.ofYears(1),
            priceAmountMicros = 149_99_99_0000L,
            priceCurrencyCode = "USD",
        ).pricePerWeek() + "/week",
        onContinueClick = {},
        onCloseClick = {},
    )
