/*
 * Renders a full-width, horizontally centered column of icon-and-text rows, spaced 8dp apart, from
 * a list of resource-id pairs. BottomBenefit only carries a drawable id and a string id.
 * BottomBenefits resolves both ids during composition and draws each row with the theme's
 * onSurface color, so the rows follow light and dark themes.
 */
package com.garlero.apphudbuy.buynow.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Both fields are Android resource ids, not loaded images or text; they are resolved only inside
 * BottomBenefits.
 */
data class BottomBenefit(val iconId: Int, val textId: Int)

@Composable
fun BottomBenefits(benefits: List<BottomBenefit>) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // One Row per entry, in list order; an empty list leaves an empty Column with no rows.
        benefits.forEach { benefit ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = benefit.iconId),
                    contentDescription = "",
                    tint = MaterialTheme.colorScheme.onSurface
                )

                // The 8dp start padding separates the text from its icon, while spacedBy on the
                // Column separates the rows.
                Text(
                    text = stringResource(benefit.textId),
                    modifier = Modifier.padding(start = 8.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
