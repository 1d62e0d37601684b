/*
 * Builds the main paywall screen from a `BuyNowState.MainBuyNowState` plus app-level content read
 * from `LocalBuyModuleProvider`. A weighted, width-capped scrolling column holds the header,
 * rating badge, title, benefits and optional feedbacks. A sticky bottom sheet below it holds the
 * offer cards, the purchase button and the legal captions. User actions are not handled here:
 * close, back, offer selection and purchase all go back through callbacks carried in the state.
 * `RatingBadge` stacks two tinted drawables so the badge follows the current theme colors.
 */
package com.garlero.apphudbuy.buynow

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.apphudbuy.R
import com.garlero.apphudbuy.buynow.components.PrimaryButtonLarge
import com.garlero.apphudbuy.buynow.elements.BenefitsList
import com.garlero.apphudbuy.buynow.elements.BottomText
import com.garlero.apphudbuy.buynow.elements.CloseButton
import com.garlero.apphudbuy.buynow.elements.FeedbacksSection
import com.garlero.apphudbuy.buynow.elements.PlayStore
import com.garlero.apphudbuy.buynow.elements.PrivacyTermsRow
import com.garlero.apphudbuy.buynow.elements.ProductCardsRow
import com.garlero.apphudbuy.buynow.elements.showBottomBenefit
import com.garlero.apphudbuy.provider.LocalBuyModuleProvider

/**
 * Fixed badge size; both badge layers fill this box, so the two drawables stay aligned only while
 * they share this size.
 */
private val RATING_BADGE_WIDTH: Dp = 152.dp
private val RATING_BADGE_HEIGHT: Dp = 56.dp
@Composable
fun ShortBuyNowLayoutV2(state: BuyNowState.MainBuyNowState, modifier: Modifier = Modifier) {
    val onClose = state.onClose
    val provider = LocalBuyModuleProvider.current

    // The system back gesture calls the same `onClose` callback as the header's close button, so
    // both exits behave alike.
    BackHandler(onBack = { onClose() })
    val uriHandler = LocalUriHandler.current

    // Caps the content columns on wide screens; e.g. on a 900dp-wide tablet the content is 600dp
    // wide and centered by the parent's horizontal alignment.
    val maxContentWidth = 600.dp

    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        // Content area (header, benefits, feedbacks) that scrolls; bottom section is sticky
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // `weight(1f)` gives this scroll area only the height left after the bottom sheet is
            // measured; e.g. on an 800dp screen with a 300dp bottom sheet, it gets 500dp and
            // scrolls anything beyond.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .widthIn(max = maxContentWidth)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The status-bar inset is part of the scrolling content, so it scrolls away with
                // the header rather than staying pinned.
                Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
                // Header (center app name)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp)
                        .padding(horizontal = 24.dp), // Insets handled by windowInsetsTopHeight
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CloseButton(onClose = onClose)
                    // Together with the matching weighted spacer after the PRO chip, this splits
                    // the free width evenly, centering the app name and chip between the close and
                    // help buttons.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = provider.appName,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 35.sp
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Row(
                        modifier = Modifier
                            .height(28.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(color = MaterialTheme.colorScheme.primary)
                            .padding(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_crown),
                            contentDescription = "icon premium",
                            tint = MaterialTheme.colorScheme.onPrimary,
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            text = "PRO",
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    // Opens the provider's help-center URL through the composition's `UriHandler`
                    // instead of launching an intent directly.
                    IconButton(onClick = {
                        uriHandler.openUri(provider.helpCenterUrl)
                    }, content = ComposableSingletonsShortBuyNowLayoutV2.helpCenterIcon)
                }
                Spacer(modifier = Modifier.weight(1f))
                Spacer(modifier = Modifier.height(24.dp))
                RatingBadge()
                Spacer(Modifier.height(8.dp))
                PlayStore()
                Spacer(modifier = Modifier.height(16.dp))
                // Title
                Text(
                    text = stringResource(id = provider.buyNowHeader),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 32.sp
                )
                Spacer(modifier = Modifier.height(32.dp))
                BenefitsList(modifier = Modifier.padding(horizontal = 16.dp), items = provider.benefitItems)

                // Feedbacks (conditional)
                if (provider.feedbackItems.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(16.dp))
                    FeedbacksSection(items = provider.feedbackItems, rating = provider.happyUsersCount)
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
            // Bottom sticky container (stays fixed while content scrolls)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(
                        elevation = 24.dp,
                        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
                        clip = false,
                        ambientColor = MaterialTheme.colorScheme.onSurface,
                        spotColor = MaterialTheme.colorScheme.onSurface,
                    )
                    .background(
                        color = MaterialTheme.colorScheme.surface,
                        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
                    )
                    .padding(top = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The sheet's background spans the full width, while its contents are capped to
                // the same 600dp as the scroll area above.
                Column(
                    modifier = Modifier.widthIn(max = maxContentWidth),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This `if` has no braces, so it guards only the `ProductCardsRow` call; with
                    // a single product, the card row disappears but the following spacer stays.
                    if (state.moreThanOneProductAvailable)
                    ProductCardsRow(
                        offerItems = state.offerItemsV2,
                        onOfferSelected = { offer ->
                            state.onOfferSelected(offer)
                        },
                    )

                    Spacer(modifier = Modifier.height(16.dp))
                    // Branch order sets precedence: a selected one-time offer wins over a trial.
                    // For example, `isOneTimeSelected = true` with `hasTrial = true` shows the
                    // unlock-forever text; only when neither is true does it fall back to
                    // continue.
                    val buttonText = when {
                        state.isOneTimeSelected -> {
                            stringResource(id = com.ixnerex.localize.R.string.btn_unlock_forever)
                        }
                        state.hasTrial -> {
                            stringResource(id = com.ixnerex.localize.R.string.iap_start_trial_template_new)
                        }
                        else -> {
                            stringResource(id = com.ixnerex.localize.R.string.btn_continue)
                        }
                    }
                    // Primary CTA
                    PrimaryButtonLarge(
                        text = buttonText,
                        onClick = state.onPurchase,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                    // Bottom captions
                    BottomText(priceText = state.selectedPriceText, isTrialAvailable = state.hasTrial, isOneTimeSelected = state.isOneTimeSelected, showDescText = state.showBottomDescrText)
                    Spacer(modifier = Modifier.height(8.dp))
                    // `showBottomBenefit` is read from the elements package, not from `state`, so
                    // this row's subscription-center link does not change with the selected offer.
                    PrivacyTermsRow(showSubscrCenter = showBottomBenefit)
                    Spacer(modifier = Modifier.height(12.dp))
                    // The navigation-bar inset is added inside the sheet, so its surface
                    // background extends under the system bar while the buttons stay above it.
                    Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
                }
            }
        }
    }
}

@Preview(name = "RatingBadge - Light", showBackground = true)
@Composable
private fun RatingBadge_LightPreview() {
    MaterialTheme {
        RatingBadge()
    }
}

/**
 * This preview differs from the light one only in its preview background color; the theme passed
 * in is the same.
 */
@Preview(name = "RatingBadge - Dark", showBackground = true, backgroundColor = 0xFF121212)
@Composable
private fun RatingBadge_DarkPreview() {
    MaterialTheme {
        RatingBadge()
    }
}

/**
 * Draws the rating badge as two full-size image layers in one fixed-size box. The stars are tinted
 * with the theme's primary color and drawn first, and the score is tinted with `onSurface` and
 * drawn on top. Because both colors come from `MaterialTheme`, the badge recolors with the active
 * scheme without needing separate drawables.
 */
@Composable
internal fun RatingBadge(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(RATING_BADGE_WIDTH, RATING_BADGE_HEIGHT)
    ) {
        // Background layer
        Image(
            painter = painterResource(id = R.drawable.ic_stars_rating_stars),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
        )
        // Foreground layer using theme onSurface color
        Image(
            painter = painterResource(id = R.drawable.ic_stars_rating_score),
            contentDescription = "ic_stars_rating_score",
            modifier = Modifier.fillMaxSize(),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
    }
}
