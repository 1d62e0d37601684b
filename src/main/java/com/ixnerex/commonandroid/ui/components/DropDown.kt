/*
 * Wraps Material 3 DropdownMenuItem in variants sharing a 17 sp label, differing only in the
 * leading slot: a drawable icon, a Painter, or any composable.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.Image
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp

import com.ixnerex.commonandroid.R

@Composable
fun CommonDropdownIconMenuItem(
    text: String = "Text",
    iconResId: Int = R.drawable.ic_instagram,
    onClick: () -> Unit
) {
    DropdownMenuItem(text = { Text(text = text, fontSize = 17.sp) },
        onClick = onClick,
        leadingIcon = { Icon(painterResource(id = iconResId), text) })
}

@Composable
fun CommonDropdownImageMenuItem(
    text: String = "Text",
    painter: Painter,
    onClick: () -> Unit
) {
    DropdownMenuItem(text = { Text(text = text, fontSize = 17.sp) },
        onClick = onClick,
        leadingIcon = { Image(painter, text) })
}

@Composable
fun CommonDropdownImageMenuItem(
    text: String = "Text",
    onClick: () -> Unit,
    thumbContent: @Composable () -> Unit
) {
    DropdownMenuItem(text = { Text(text = text, fontSize = 17.sp) },
        onClick = onClick,
        leadingIcon = thumbContent)
}
