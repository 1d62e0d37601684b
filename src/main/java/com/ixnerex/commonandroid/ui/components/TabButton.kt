/*
 * Draws a tappable tab item: an icon above an optional uppercase label, both tinted with the
 * theme's primary color when selected and with onSurface otherwise. The whole padded box is the
 * click target, and the preview renders it mostly with defaults.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.engine.R

@Composable
fun TabButton(modifier: Modifier = Modifier, icon: Int = R.drawable.ic_frame_delete, selected: Boolean = false, title: String = "", onClick: () -> Unit = {}) {
    // Clickable comes before padding in the chain, so the 8dp padding lies inside the touch area.
    Box(modifier = modifier
        .clickable(onClick = onClick)
        .padding(8.dp), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon tint and the label color use the same selected check, so the two always
            // change together.
            Icon(
                painterResource(icon),
                contentDescription = "icon",
                tint = if(selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
            )
            // An empty title skips both the spacer and the label, leaving only the icon.
            if (title.isNotEmpty()) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = title.uppercase(),
                    color = if(selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                    fontSize = 10.sp,
                    lineHeight = 14.sp,
                    fontWeight = FontWeight.Normal,
                )
            }

        }
    }
}

@Preview
@Composable
private fun prev() {
    // Only the icon is passed, so the preview shows the unselected state with no label.
    TabButton(icon = R.drawable.ic_frame_delete)
}
