/*
 * Adds button-role click handling to a modifier, with an unbounded ripple tinted by the current
 * content color at 15% alpha.
 */
package com.ixnerex.commonandroid.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

@Composable
fun Modifier.clickableCustom(
    onClick : () -> Unit,
    enabled: Boolean = true,
)
: Modifier
{
    val color = LocalContentColor.current
    // Remembered so that press interactions keep the same source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = remember{
        ripple(
            bounded = false,
            color = color.copy(alpha = 0.15f),
        )
    }

    // Appends the clickable after whatever the receiver chain already holds; when enabled is
    // false, clicks are ignored.
    return this.then(
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            role = Role.Button,
            onClick = onClick
        )
    )
}
