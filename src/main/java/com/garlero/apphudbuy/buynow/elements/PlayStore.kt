/*
 * Draws a store label with the Google Play icon beside bold "Google Play" text, laid out in a row
 * padded 8 dp horizontally with 4 dp between the two. The icon and title come from private
 * top-level values, and a public flag is declared alongside them.
 */
package com.garlero.apphudbuy.buynow.elements

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.apphudbuy.R

@Composable
fun PlayStore(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Size is applied before padding, so the 24 dp box keeps 4 dp on each side and the drawn
        // icon is 24 − 2×4 = 16 dp.
        Image(
            painter = painterResource(id = storeIcon),
            contentDescription = "store icon",
            modifier = Modifier
                .size(24.dp)
                .padding(4.dp)
        )
        // The colour comes from the current MaterialTheme, so it follows whatever scheme the
        // caller provides.
        Text(
            text = STORE_TITLE,
            modifier = Modifier,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

private const val STORE_TITLE = "Google Play"
private val storeIcon = R.drawable.ic_playstore_color

/**
 * Declared as a top-level val fixed to true, so it cannot change at runtime.
 */
val showBottomBenefit: Boolean = true
