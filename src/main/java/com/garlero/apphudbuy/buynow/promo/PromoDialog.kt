/*
 * Shows the promo offer in a Compose Dialog: an image, a title, a subtitle and a buy button on a
 * rounded surface card, with a close button laid over its top-right corner. Tapping outside,
 * pressing back and tapping the close button all call onDismiss, and only the buy button calls
 * onBuyNow. Nothing here hides the dialog, so the caller stops composing it to close it.
 */
package com.garlero.apphudbuy.buynow.promo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.garlero.apphudbuy.buynow.components.PrimaryButtonLarge
import com.garlero.apphudbuy.buynow.elements.CloseButton
import com.ixnerex.localize.R

/**
 * Offers the promo when the user leaves the main paywall; dismissing it closes the paywall.
 */
@Composable
fun PromoDialog(
    onDismiss: () -> Unit,
    onBuyNow: () -> Unit,
) {
    // The dialog stays shown while this composable is in composition; onDismissRequest only
    // reports that the user asked to leave.
    Dialog(onDismissRequest = onDismiss) {
        // A Box so the close button can overlap the column instead of taking a row of its own.
        Box(
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(24.dp))
        ) {
            Column(
                Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(id = com.garlero.apphudbuy.R.drawable.img_promo_dialog),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().height(160.dp),
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(id = R.string.promo_dialog_title),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = stringResource(id = R.string.promo_dialog_subtitle),
                    color = MaterialTheme.colorScheme.secondary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(24.dp))
                PrimaryButtonLarge(
                    text = stringResource(id = R.string.promo_dialog_button),
                    onClick = onBuyNow,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // Placed after the column so it draws on top of the image; TopEnd with a 4dp inset
            // keeps it in the card's corner.
            Box(Modifier.align(Alignment.TopEnd).padding(4.dp)) {
                CloseButton(onClose = onDismiss)
            }
        }
    }
}
