/*
 * Shows a modal card with an iTunes icon, a localized consent message and one full-width-ish
 * button, stacked top to bottom and centered. The caller's onDismissRequest is the single exit:
 * the button calls it, while back press and outside taps are turned off. The dialog stays on
 * screen until the caller stops composing it in response to that callback.
 */
package com.garlero.music.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

import com.garlero.resources.R
import com.ixnerex.commonandroid.compose.PreviewPixel
import com.ixnerex.localize.R as LocalizeR

/**
 * With the default no-op callback the button does nothing and the dialog cannot be closed, so real
 * callers must pass a handler.
 */
@OptIn(ExperimentalMaterial3Api::class)
@PreviewPixel
@Composable
fun ITunesConsentDialog(
    onDismissRequest: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Both dismiss flags are false, so neither the back key nor a tap outside triggers
    // onDismissRequest; closing is left to the button.
    BasicAlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // BasicAlertDialog draws no surface of its own, so this Column paints the themed
        // background with 16 dp rounded corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    MaterialTheme.colorScheme.background,
                    shape = RoundedCornerShape(16.dp)
                )
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Image(
                painter = painterResource(R.drawable.ic_itunes),
                contentDescription = "",
                modifier = Modifier
                    .padding(vertical = 24.dp)
            )

            Text(
                text = stringResource(LocalizeR.string.music_itunes_consent),
                fontSize = 15.sp,
                fontWeight = FontWeight(400),
                color = MaterialTheme.colorScheme.onBackground,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            )

            // The button takes 70% of the card width and reuses onDismissRequest, which makes it
            // the only control that requests dismissal.
            Button(
                onClick = onDismissRequest,
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .padding(vertical = 24.dp),

                content = ComposableSingletonsITunesConsentDialogKt.lambda611093207
            )
        }
    }
}
