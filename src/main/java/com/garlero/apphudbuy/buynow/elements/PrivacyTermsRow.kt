/*
 * Draws a centered row of small clickable links in the theme's secondary color, each opening a URL
 * taken from the buy-module provider through the platform URI handler. An optional
 * subscription-center link comes first, then privacy and terms links, separated by 8 dp spacers.
 */
package com.garlero.apphudbuy.buynow.elements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.apphudbuy.provider.LocalBuyModuleProvider
import com.ixnerex.localize.R

@Composable
fun PrivacyTermsRow(
    modifier: Modifier = Modifier,
    showSubscrCenter: Boolean = true
) {
    // Locals are read during composition because the click lambdas below run outside it and can
    // only use captured values.
    val color = MaterialTheme.colorScheme.secondary
    val uriHandler = LocalUriHandler.current
    val uiProvider = LocalBuyModuleProvider.current

    Row (
        modifier,
        Arrangement.Center,
        Alignment.CenterVertically,
    ) {
        // When false, the link and its trailing spacer are both dropped, so privacy starts the row
        // with no leading gap.
        if (showSubscrCenter) {
            Text(
                stringResource(R.string.drawer_item_subscription_center),
                modifier = Modifier
                    .clickable {
                        // An empty help-center URL becomes null, so the click does nothing rather
                        // than opening an empty string.
                        uiProvider.helpCenterUrl.ifEmpty { null }?.let {
                            uriHandler.openUri(it)
                        }
                    },
                color = color,
                fontSize = 10.sp,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.width(8.dp))
        }
        Text(
            stringResource(R.string.drawer_item_privacy),
            modifier = Modifier
                .clickable {
                    // This URL is passed as is, with no empty check.
                    uriHandler.openUri(uiProvider.privacyPolicyUrl)
                },
            color = color,
            fontSize = 10.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
        )
        // Kept whatever showSubscrCenter is.
        Spacer(Modifier.width(8.dp))
        Text(
            stringResource(R.string.drawer_item_terms),
            modifier = Modifier
                .clickable {
                    uriHandler.openUri(uiProvider.termsOfServiceUrl)
                },
            color = color,
            fontSize = 10.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
        )
    }
}
