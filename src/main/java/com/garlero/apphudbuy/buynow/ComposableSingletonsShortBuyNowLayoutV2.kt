/*
 * Supplies composable lambdas as object-level values, so each is built once when the object
 * initializes and every access returns that same instance. The help-center icon takes its tint
 * from the current theme's onSurface color, and both badge entries render RatingBadge.
 */
package com.garlero.apphudbuy.buynow

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garlero.apphudbuy.R

internal object ComposableSingletonsShortBuyNowLayoutV2 {

    val helpCenterIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_drawer_help_center),
            contentDescription = "",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    val ratingBadgeFirst: @Composable () -> Unit = {
        RatingBadge(Modifier.padding(16.dp))
    }

    /**
     * This lambda draws the same badge with the same 16 dp padding as ratingBadgeFirst, but it is
     * a separate instance.
     */
    val ratingBadgeSecond: @Composable () -> Unit = {
        RatingBadge(Modifier.padding(16.dp))
    }
}
