/*
 * Builds the footer shown under a purchase option: one benefit line picked by purchase type, then
 * an optional description of the price. The same two flags, isOneTimeSelected and
 * isTrialAvailable, drive both parts, and isOneTimeSelected takes precedence over the trial flag
 * in each.
 */
package com.garlero.apphudbuy.buynow.elements

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnerex.localize.R

import kotlin.collections.listOf

@Composable
fun BottomText(priceText: String, isTrialAvailable: Boolean, isOneTimeSelected: Boolean = false, showDescText: Boolean = true) {
    // For a one-time purchase, priceText is shown unchanged; otherwise it is passed as the format
    // argument to the trial or no-trial template string.
    val descText =
        if (isOneTimeSelected) priceText
        else when {
            isTrialAvailable -> R.string.onboarding_buy_price_with_trial
            else -> R.string.onboarding_buy_price_without_trial
        }.let { stringResource(it, priceText) }

    // Keyed on both flags so the list is rebuilt only when one of them changes; priceText and
    // showDescText are not keys because the list does not read them.
    val benefits = remember(isOneTimeSelected, isTrialAvailable) {
        listOf(
            BottomBenefit(
                iconId = com.garlero.resources.R.drawable.ic_tick_1,
                textId = when {
                    // Order matters: with both flags true, the one-time text wins over the trial
                    // text.
                    isOneTimeSelected -> R.string.iap_pay_once_keep_forever
                    isTrialAvailable -> R.string.iap_no_need_to_pay
                    else -> R.string.iap_secured_by_google_play
                }
            )
        )
    }

    BottomBenefits(benefits)

// descText is resolved even when hidden; minLines = 3 below gives the block a height of at least
// three lines for shorter prices.
if(showDescText) {
    Text(
        text = descText,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .padding(horizontal = 16.dp),
        color = MaterialTheme.colorScheme.secondary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        lineHeight = 16.sp,
        minLines = 3
    )
}
}
