/*
 * Draws a full-screen promotional purchase offer from a BuyNowState.PromoBuyNowState, reading its
 * close and purchase callbacks, countdown text and two price strings. The promo type is mapped by
 * two private `when` lookups to a headline string and a drawable, so each enum value gets its own
 * title and artwork while every other element stays the same. The system back gesture and the top
 * close button both call the same onClose, so either path leaves the screen identically. Below the
 * close bar, a centred column spreads its items using weighted spacers.
 */
package com.garlero.apphudbuy.buynow.promo

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.apphudbuy.buynow.BuyNowState
import com.garlero.apphudbuy.buynow.PromoBuyNowType
import com.garlero.apphudbuy.buynow.components.PrimaryButtonLarge
import com.garlero.apphudbuy.buynow.elements.BottomText
import com.garlero.apphudbuy.buynow.elements.CloseButton
import com.garlero.apphudbuy.buynow.elements.PrivacyTermsRow
import com.garlero.apphudbuy.buynow.elements.showBottomBenefit
import com.ixnerex.localize.R

@Composable
fun PromoBuyNowLayout(
    state: BuyNowState.PromoBuyNowState
) {
    // While this composable is in composition, BackHandler takes over the system back action;
    // routing it to onClose makes back behave exactly like the close button instead of popping
    // past the screen.
    BackHandler { state.onClose() }

    // systemBarsPadding comes after the horizontal padding, so content is inset both by 16dp at
    // the sides and by the status and navigation bars.
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A fixed 64dp bar keeps the close button at the start edge and outside the weighted
        // layout below, so it never moves when spare height changes.
        Row(
            Modifier
                .fillMaxWidth()
                .height(64.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CloseButton(onClose = state.onClose)
        }

        // fillMaxSize gives the inner column spare height for the weighted spacers to share;
        // without it the weights would have nothing to divide.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val buyNowType = state.promoBuyNowType
            val title = rememberTitle(buyNowType)
            val image = rememberImage(buyNowType)

            // One spacer of weight 1f and nine of 0.39f split the leftover height, for a total
            // weight of 1 + 9 × 0.39 = 4.51. This spacer takes about 22% of that space and each
            // later one about 8.6%, pushing the content toward the bottom. If the items fill the
            // height, the spacers get no room.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = title,
                fontWeight = FontWeight.Normal,
                fontSize = 28.sp,
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.weight(0.39f))

            Text(
                text = stringResource(id = R.string.promo_buy_subtittle),
                fontWeight = FontWeight.Medium,
                fontSize = 16.sp,
                color = MaterialTheme.colorScheme.secondary,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.weight(0.39f))

            Image(
                painter = painterResource(id = image),
                contentDescription = "",
                modifier = Modifier
                    .height(240.dp)
                    .fillMaxWidth()
            )

            Spacer(modifier = Modifier.weight(0.39f))


            // timeString is substituted into the promo_buy_timer format string, so the countdown
            // text changes each time the state supplies a new string and recomposes.
            Text(
                text = stringResource(id = R.string.promo_buy_timer, state.timeString),
                fontWeight = FontWeight.Medium,
                fontSize = 16.sp,
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.weight(0.39f))

            // The price line is built as label, space, struck-through old price in the secondary
            // colour, space, current price. Only the old price carries the span style; the rest
            // uses the Text colour.
            Text(
                buildAnnotatedString {
                    append(stringResource(id = R.string.promo_buy_price))
                    append(" ")
                    withStyle(
                        style = SpanStyle(
                            color = MaterialTheme.colorScheme.secondary,
                            textDecoration = TextDecoration.LineThrough,
                        )
                    ) {
                        append(state.priceBeforeDiscount)
                    }
                    append(" ")
                    append(state.price)
                },
                fontWeight = FontWeight.Normal,
                fontSize = 22.sp,
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.weight(0.39f))

            // This colour is a fixed literal rather than a theme colour, so it does not change
            // between light and dark schemes.
            Text(
                text = stringResource(id = R.string.promo_buy_lowest_price),
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp,
                color = Color(0xFF34C759),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.weight(0.39f))

            // The purchase callback is passed straight through; this layout keeps no loading or
            // result state of its own.
            PrimaryButtonLarge(
                stringResource(id = R.string.promo_buy_button_text),
                onClick = state.onPurchase,
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.weight(0.39f))


            BottomText(
                state.price,
                false,
                false,
            )

            Spacer(modifier = Modifier.weight(0.39f))

            // showBottomBenefit is an imported top-level value rather than part of the state, so
            // every promo type shows the same row setting here.
            PrivacyTermsRow(showSubscrCenter = showBottomBenefit)

            Spacer(modifier = Modifier.weight(0.39f))
        }
    }
}

/**
 * Used as an expression over the enum with no else branch, this `when` must stay exhaustive;
 * adding a PromoBuyNowType value stops compilation until a title is mapped. Strings come from the
 * imported localize R.
 */
@Composable
private fun rememberTitle(type: PromoBuyNowType) = when (type) {
    PromoBuyNowType.GENERAL -> stringResource(id = R.string.promo_buy_general_tittle)
    PromoBuyNowType.BACK_TO_SCHOOL -> stringResource(id = R.string.promo_buy_back_to_school_tittle)
    PromoBuyNowType.HALLOWEEN -> stringResource(id = R.string.promo_buy_halloween_tittle)
    PromoBuyNowType.SINGLES_DAY -> stringResource(id = R.string.promo_buy_singles_tittle)
    PromoBuyNowType.BLACK_FRIDAY -> stringResource(id = R.string.promo_buy_black_friday_tittle)
    PromoBuyNowType.CYBER_MONDAY -> stringResource(id = R.string.promo_buy_cyber_monday_tittle)
    PromoBuyNowType.CHRISTMAS -> stringResource(id = R.string.promo_buy_christmas_tittle)
    PromoBuyNowType.NEW_YEAR -> stringResource(id = R.string.promo_buy_new_year_tittle)
    PromoBuyNowType.VALENTINE_DAY -> stringResource(id = R.string.promo_buy_valentine_tittle)
    PromoBuyNowType.SPRING_SALE -> stringResource(id = R.string.promo_buy_spring_tittle)
    PromoBuyNowType.MOTHERS_DAY -> stringResource(id = R.string.promo_buy_mothers_tittle)
    PromoBuyNowType.FATHERS_DAY -> stringResource(id = R.string.promo_buy_fathers_tittle)
}

/**
 * Returns a drawable resource id from the app module's own R, unlike the titles, which come from
 * the localize module; like the title lookup, a new enum value needs a branch here too.
 */
@Composable
private fun rememberImage(type: PromoBuyNowType) = when (type) {
    PromoBuyNowType.GENERAL -> com.garlero.apphudbuy.R.drawable.promo_buy_general
    PromoBuyNowType.BACK_TO_SCHOOL -> com.garlero.apphudbuy.R.drawable.promo_buy_back_to_school
    PromoBuyNowType.HALLOWEEN -> com.garlero.apphudbuy.R.drawable.promo_buy_halloween
    PromoBuyNowType.SINGLES_DAY -> com.garlero.apphudbuy.R.drawable.promo_buy_single
    PromoBuyNowType.BLACK_FRIDAY -> com.garlero.apphudbuy.R.drawable.promo_buy_black_friday
    PromoBuyNowType.CYBER_MONDAY -> com.garlero.apphudbuy.R.drawable.promo_buy_cyber_monday
    PromoBuyNowType.CHRISTMAS -> com.garlero.apphudbuy.R.drawable.promo_buy_christmass
    PromoBuyNowType.NEW_YEAR -> com.garlero.apphudbuy.R.drawable.promo_buy_new_year
    PromoBuyNowType.VALENTINE_DAY -> com.garlero.apphudbuy.R.drawable.promo_buy_valentine_day
    PromoBuyNowType.SPRING_SALE -> com.garlero.apphudbuy.R.drawable.promo_buy_spring_sale
    PromoBuyNowType.MOTHERS_DAY -> com.garlero.apphudbuy.R.drawable.promo_buy_mother_day
    PromoBuyNowType.FATHERS_DAY -> com.garlero.apphudbuy.R.drawable.promo_buy_father_day
}
