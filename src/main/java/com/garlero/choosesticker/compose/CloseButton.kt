package com.garlero.choosesticker.compose

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.garlero.resources.R

/**
 * The close icon of the chooser's header; the surrounding IconButton takes the tap.
 */
@Composable
internal fun CloseButton() {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = "close",
        tint = MaterialTheme.colorScheme.onBackground,
    )
}
