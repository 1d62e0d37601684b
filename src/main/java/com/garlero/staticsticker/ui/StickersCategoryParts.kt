/*
 * Composable parts of the sticker categories screen. AllCategorySorting just forwards to a lambda
 * held by ComposableSingletonsStickers. EmptyState stacks an icon, a 16 dp gap and a message in a
 * column. The column fills the available space and centres its content both ways.
 */
package com.garlero.staticsticker.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Title of the sticker categories screen (all categories; the order is set by the sorting button). */
@Composable
fun AllCategorySorting() = ComposableSingletonsStickers.`lambda-1`()

/** Shown in place of an empty category grid: an icon over a centred message. */
@Composable
fun EmptyState(@DrawableRes icon: Int, msg: String) {
    // Fills the space with 32 dp on each side, so long messages wrap inside those margins. The
    // children are centred both vertically and horizontally.
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon has no content description, so accessibility services skip it. It is 50 dp
        // square and takes the theme's primary colour as its tint.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(50.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        // Fixed 16 dp gap between the icon and the text.
        Spacer(Modifier.height(16.dp))
        // Medium weight at 15 sp. When the message wraps, each line stays centred.
        Text(text = msg, fontSize = 15.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
    }
}
