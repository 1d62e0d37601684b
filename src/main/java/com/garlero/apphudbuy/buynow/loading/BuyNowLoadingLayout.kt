/*
 * Draws a loading placeholder for the buy-now screen: a full-screen column of three rounded,
 * shimmering blocks stacked from the top.
 */
package com.garlero.apphudbuy.buynow.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.garlero.apphudbuy.buynow.components.shimmer

@Composable
fun BuyNowLoadingLayout(modifier: Modifier = Modifier) {
    // remember keeps the same list across recompositions; each entry is the height fraction given
    // to fillMaxHeight for one block, so three entries give three blocks.
    val proportions = remember { listOf(0.4f, 0.2f, 0.2f) }

    // The caller's modifier comes first, and the background is applied before systemBarsPadding,
    // so the surface colour also fills the area behind the system bars while the blocks stay
    // inset.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
                .systemBarsPadding()
                .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Clipping comes before shimmer, so the shimmer is confined to the rounded corners.
        proportions.forEachIndexed { index, height ->
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(height)
                        .clip(RoundedCornerShape(16.dp))
                        .shimmer(MaterialTheme.colorScheme.surfaceContainer),
            )

            // With three entries, indices 0 and 1 pass and 2 fails, so two spacers separate the
            // blocks and none follows the last.
            if (index < proportions.size - 1) {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
