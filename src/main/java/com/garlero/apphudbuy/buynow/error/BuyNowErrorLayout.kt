/*
 * Full-screen error page for the paywall, driven entirely by the callbacks in ErrorState: close,
 * retry and contact support. A 64dp close bar sits at the top, an image and two texts are centered
 * between two weighted spacers, and the retry button and contact link stay at the bottom.
 */
package com.garlero.apphudbuy.buynow.error

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.apphudbuy.buynow.BuyNowState
import com.garlero.apphudbuy.buynow.components.PrimaryButtonLarge
import com.garlero.apphudbuy.buynow.elements.CloseButton
import com.ixnerex.localize.R

/**
 * Shown when the paywall could not be loaded in time: retry, contact support or close.
 */
@Composable
fun BuyNowErrorLayout(state: BuyNowState.ErrorState) {
    // System back goes through the same onClose as the close button, so both exits behave alike.
    BackHandler { state.onClose() }

    // systemBarsPadding keeps the close bar and the bottom buttons clear of the status and
    // navigation bars.
    Column(
        Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Column(Modifier.fillMaxWidth().height(64.dp), verticalArrangement = Arrangement.Center) {
            CloseButton(onClose = state.onClose)
        }
        // This spacer and the one after the subtitle split the free height equally, so the image
        // and texts sit centered between the top bar and the buttons.
        Spacer(Modifier.weight(1f))
        Image(
            painter = painterResource(id = com.garlero.apphudbuy.R.drawable.img_buy_error),
            contentDescription = null,
            modifier = Modifier.size(160.dp),
        )
        Spacer(Modifier.height(24.dp))
        Text(
            text = stringResource(id = R.string.buy_now_error_title),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(id = R.string.buy_now_error_subtitle),
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.weight(1f))
        // Retry only calls onRetry; reloading the paywall and leaving this state happen behind
        // that callback.
        PrimaryButtonLarge(
            text = stringResource(id = R.string.buy_now_error_retry),
            onClick = state.onRetry,
            modifier = Modifier.fillMaxWidth(),
        )
        // A text-only button keeps contacting support visually below the primary retry action.
        TextButton(onClick = state.onContactUs, modifier = Modifier.padding(vertical = 8.dp)) {
            Text(text = stringResource(id = R.string.buy_now_error_contact_us))
        }
    }
}
