/*
 * Lays the benefits out as a full-width column with 16dp gaps. Each row puts a 32dp icon tinted in
 * the theme's primary color beside a bold 16sp title in onSurface color. When a description is
 * given, it appears under the title as smaller secondary-colored text.
 */
package com.garlero.apphudbuy.buynow.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import com.garlero.apphudbuy.provider.BenefitItem

/**
 * One row per benefit: its icon, its title and, when given, its description below the title.
 */
@Composable
fun BenefitsList(modifier: Modifier = Modifier, items: List<BenefitItem>) {
    // A plain Column rather than a lazy list, so every item composes at once and the list does not
    // scroll on its own.
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        items.forEach { item ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Decorative icon: contentDescription is null, so accessibility services read only
                // the texts.
                Icon(
                    painter = painterResource(id = item.iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                // Starts 12dp after the icon, and the row centers the icon against this whole
                // column, so a two-line entry keeps its icon midway.
                Column(Modifier.padding(start = 12.dp)) {
                    Text(
                        text = stringResource(id = item.titleRes),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // A null descriptionRes drops the second line entirely instead of leaving an
                    // empty Text.
                    item.descriptionRes?.let {
                        Text(
                            text = stringResource(id = it),
                            color = MaterialTheme.colorScheme.secondary,
                            fontSize = 14.sp,
                        )
                    }
                }
            }
        }
    }
}
