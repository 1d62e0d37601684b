/*
 * Holds a shared composable that draws the label of the consent dialog's agree button.
 */
package com.garlero.music.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ixnerex.localize.R

internal object ComposableSingletonsITunesConsentDialogKt {

    /**
     * Draws the localized agree text at 17 sp with weight 700 (bold). The RowScope receiver fits
     * row-based slots such as button content.
     */
    val lambda611093207: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.music_itunes_consent_agree_button),
            fontSize = 17.sp,
            fontWeight = FontWeight(700),
        )
    }
}
