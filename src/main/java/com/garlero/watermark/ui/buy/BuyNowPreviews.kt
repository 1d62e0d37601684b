/*
 * Shows the buy-now screen in Compose previews, one light and one dark preview per case, sorted
 * into the groups "Main V2", "Promo", "Feedbacks" and "States". Most previews build a BuyNowState
 * with the shared preview factories and pass it to one private wrapper. The wrapper applies
 * TomarkTheme, supplies a TomarkBuyModuleProvider through LocalBuyModuleProvider, and then renders
 * BuyNowContent. The two loading previews skip the wrapper: they call BuyNowLoadingContent inside
 * the theme only, so no buy module is provided to them.
 */
package com.garlero.watermark.ui.buy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.tooling.preview.Preview
import com.garlero.apphudbuy.buynow.BuyNowContent
import com.garlero.apphudbuy.buynow.BuyNowState
import com.garlero.apphudbuy.buynow.PromoBuyNowType
import com.garlero.apphudbuy.buynow.previewErrorState
import com.garlero.apphudbuy.buynow.previewMainBuyNowState
import com.garlero.apphudbuy.buynow.previewOfferItemsV2_Single
import com.garlero.apphudbuy.buynow.previewOfferItemsV2_WithLifetime
import com.garlero.apphudbuy.buynow.previewPromoBuyNowState
import com.garlero.apphudbuy.provider.LocalBuyModuleProvider
import com.garlero.watermark.ui.theme.TomarkTheme

// ── Shared wrapper for all states: applies the theme, provides the buy module
// and renders BuyNowContent for the given state.

@Composable
private fun TomarkBuyNowPreview(state: BuyNowState) {
    // The theme is the outermost layer, so the provider and everything BuyNowContent draws are
    // composed inside TomarkTheme.
    TomarkTheme {
        // Each composition of the wrapper builds a new TomarkBuyModuleProvider, and BuyNowContent
        // reads it through LocalBuyModuleProvider.
        CompositionLocalProvider(
            LocalBuyModuleProvider provides TomarkBuyModuleProvider(),
        ) {
            // The state is passed through unchanged; the wrapper adds no state of its own.
            BuyNowContent(state = state)
        }
    }
}

// ── Previews
// Default offer items
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, group = "Main V2")
@Composable
private fun MainV2_3Products() = TomarkBuyNowPreview(previewMainBuyNowState())

/**
 * Each dark twin differs from its light preview only in backgroundColor and name. No uiMode is
 * set, so the annotation changes only the canvas color behind the content.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1C1C1E, name = "Preview (Dark)", group = "Main V2")
@Composable
private fun MainV2_3Products_Dark() = TomarkBuyNowPreview(previewMainBuyNowState())

// Offer items with a lifetime product
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, group = "Main V2")
@Composable
private fun MainV2_WithLifetime() = TomarkBuyNowPreview(previewMainBuyNowState(offerItems = previewOfferItemsV2_WithLifetime))

/**
 * Same factory as the default case, with offerItems swapped for the set that includes a lifetime
 * product.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1C1C1E, name = "Preview (Dark)", group = "Main V2")
@Composable
private fun MainV2_WithLifetime_Dark() = TomarkBuyNowPreview(previewMainBuyNowState(offerItems = previewOfferItemsV2_WithLifetime))

// Single offer item
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, group = "Main V2")
@Composable
private fun MainV2_Single() = TomarkBuyNowPreview(previewMainBuyNowState(offerItems = previewOfferItemsV2_Single))

/**
 * Passes a one-item offer list, to check how the layout handles a single choice.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1C1C1E, name = "Preview (Dark)", group = "Main V2")
@Composable
private fun MainV2_Single_Dark() = TomarkBuyNowPreview(previewMainBuyNowState(offerItems = previewOfferItemsV2_Single))

// Without trial
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, group = "Main V2")
@Composable
private fun MainV2_NoTrial() = TomarkBuyNowPreview(previewMainBuyNowState(hasTrial = false))

/**
 * Only hasTrial changes here; every other argument keeps the factory's default.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1C1C1E, name = "Preview (Dark)", group = "Main V2")
@Composable
private fun MainV2_NoTrial_Dark() = TomarkBuyNowPreview(previewMainBuyNowState(hasTrial = false))

// General promo
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, group = "Promo")
@Composable
private fun Promo_General() = TomarkBuyNowPreview(previewPromoBuyNowState(PromoBuyNowType.GENERAL))

/**
 * Promo previews switch factories: previewPromoBuyNowState picks its variant from the
 * PromoBuyNowType argument.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1C1C1E, name = "Preview (Dark)", group = "Promo")
@Composable
private fun Promo_General_Dark() = TomarkBuyNowPreview(previewPromoBuyNowState(PromoBuyNowType.GENERAL))

// Christmas promo
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, group = "Promo")
@Composable
private fun Promo_Christmas() = TomarkBuyNowPreview(previewPromoBuyNowState(PromoBuyNowType.CHRISTMAS))

/**
 * Same promo factory with the CHRISTMAS type.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1C1C1E, name = "Preview (Dark)", group = "Promo")
@Composable
private fun Promo_Christmas_Dark() = TomarkBuyNowPreview(previewPromoBuyNowState(PromoBuyNowType.CHRISTMAS))

// Halloween promo
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, group = "Promo")
@Composable
private fun Promo_Halloween() = TomarkBuyNowPreview(previewPromoBuyNowState(PromoBuyNowType.HALLOWEEN))

/**
 * Same promo factory with the HALLOWEEN type.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1C1C1E, name = "Preview (Dark)", group = "Promo")
@Composable
private fun Promo_Halloween_Dark() = TomarkBuyNowPreview(previewPromoBuyNowState(PromoBuyNowType.HALLOWEEN))

// Feedbacks — same state as 3 Products
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, group = "Feedbacks")
@Composable
private fun MainV2_WithFeedbacks() = TomarkBuyNowPreview(previewMainBuyNowState())

/**
 * Builds the exact state of MainV2_3Products_Dark, so this preview renders the same content and
 * only lists it again under "Feedbacks".
 */
@Preview(showBackground = true, backgroundColor = 0xFF1C1C1E, name = "Preview (Dark)", group = "Feedbacks")
@Composable
private fun MainV2_WithFeedbacks_Dark() = TomarkBuyNowPreview(previewMainBuyNowState())

// Loading state
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, group = "States")
@Composable
private fun Loading() = TomarkTheme { BuyNowLoadingContent() }

/**
 * Bypasses TomarkBuyNowPreview, so LocalBuyModuleProvider is not provided to BuyNowLoadingContent.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1C1C1E, name = "Loading (Dark)", group = "States")
@Composable
private fun Loading_Dark() = TomarkTheme { BuyNowLoadingContent() }

// Error state
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, group = "States")
@Composable
private fun Error() = TomarkBuyNowPreview(previewErrorState)

/**
 * previewErrorState is a value, not a factory call, so both error previews render the same state
 * object.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1C1C1E, name = "Error (Dark)", group = "States")
@Composable
private fun Error_Dark() = TomarkBuyNowPreview(previewErrorState)
