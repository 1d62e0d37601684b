/*
 * Holds shared composable lambdas for the stickers screen: a title, a close icon and an
 * empty-favourites placeholder. Each one is built once as an object property, so the same instance
 * is reused wherever it is passed.
 */
package com.garlero.staticsticker.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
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

import com.ixnerex.localize.R

object ComposableSingletonsStickers {
    /**
     * Title text from the localized string resources, in the theme's medium title style.
     */
    val `lambda-1`: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.stickers),
            style = MaterialTheme.typography.titleMedium
        )
    }
    /**
     * The close icon's accessibility description is a fixed, non-localized string.
     */
    val `lambda-2`: @Composable () -> Unit = @Composable {
        Icon(imageVector = Icons.Default.Close, contentDescription = "Close")
    }

    // Placeholder shown when there are no favourite stickers
    val `lambda-3`: @Composable () -> Unit = @Composable {
        // Filling all available space and centring on both axes puts the icon and texts in the
        // middle of the area.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A fixed 50 dp icon, tinted with the theme's primary colour.
            Icon(
                painter = painterResource(com.garlero.resources.R.drawable.ic_favourite_empty),
                contentDescription = "ic_template_fav_inactive",
                modifier = Modifier.size(50.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            // A 16 dp gap separates the icon from the heading, while the heading and subtitle sit
            // only 4 dp apart.
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.favourite_sticker_title),
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(4.dp))
            // The subtitle is 13 sp against the heading's 17 sp, with the same weight and
            // centring.
            Text(
                text = stringResource(R.string.favourite_sticker_subtitle),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }

}
