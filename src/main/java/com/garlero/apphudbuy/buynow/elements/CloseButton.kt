/*
 * Draws a 40dp tappable close icon with a 20dp glyph tinted onSurface, calling onClose on each
 * click; what closing does is left to the caller.
 */
package com.garlero.apphudbuy.buynow.elements

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.garlero.apphudbuy.R

@Composable
fun CloseButton(onClose: () -> Unit) {
    // The 40dp button size gives a larger touch area around the smaller 20dp icon.
    IconButton(
        onClick = onClose, modifier = Modifier.size(40.dp)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "",
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
