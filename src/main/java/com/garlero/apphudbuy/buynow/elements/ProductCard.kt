/*
 * Draws one selectable pricing option as a rounded, clickable card. The caller supplies the texts
 * and the selection flag. The function picks colors from isSelected and reports taps through
 * onClick, so selection lives with the caller, which must pass a new isSelected back before the
 * card restyles. Inside, an optional badge sits above the period title, with an optional per-unit
 * price beside it, and the main price below.
 */
package com.garlero.apphudbuy.buynow.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds no state of its own. A blank badgeText or perUnitPrice hides that element, because both
 * checks use isNotBlank, and this includes strings made only of whitespace.
 */
@Composable
fun ProductCard(
   periodTitle: String,
   priceText: String,
   isSelected: Boolean,
   onClick: () -> Unit,
   modifier: Modifier = Modifier,
   badgeText: String = "", // Optional badge like "27% saving"
   perUnitPrice: String = "", // Optional per-unit price like "$0.25/week"
) {
    // Background, border and clip share this one shape, so all three follow the same 16dp corners.
    val shape = RoundedCornerShape(16.dp)
    
    // Professional design with theme-aware colors
    val backgroundColor = if (isSelected) 
        // Selection switches four colors together: card fill, border, badge fill and badge text.
        // Each comes from the Material color scheme, so the card follows the active theme.
        MaterialTheme.colorScheme.surfaceContainerHigh 
    else 
        MaterialTheme.colorScheme.surface
    
    val borderColor = if (isSelected) 
        MaterialTheme.colorScheme.primary 
    else 
        MaterialTheme.colorScheme.outlineVariant
    
    val badgeColor = if (isSelected) 
        MaterialTheme.colorScheme.primary 
    else 
        MaterialTheme.colorScheme.secondaryContainer
    
    // Each option is paired with the matching badgeColor branch, so the text uses the "on" color
    // of whichever fill is active.
    val badgeTextColor = if (isSelected) 
        MaterialTheme.colorScheme.onPrimary 
    else 
        MaterialTheme.colorScheme.onSecondaryContainer

    // The caller's modifier applies first, so its constraints wrap everything below. Clip comes
    // before clickable, which keeps the press ripple inside the rounded corners. Padding comes
    // after clickable, so the padded edge is still tappable. The 140dp width is only a default
    // minimum, so wider content can grow past it.
    Column(
        modifier = modifier
            .defaultMinSize(minWidth = 140.dp)
            .background(backgroundColor, shape)
            .border(1.dp, borderColor, shape)
            .clip(shape)
            .clickable { onClick() }
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Header - Badge area adapts based on content
        if (badgeText.isNotBlank()) {
            // Show badge like "27% saving"
            Text(
                text = badgeText,
                modifier = Modifier
                    .background(badgeColor, RoundedCornerShape(16.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                fontWeight = FontWeight.Medium,
                fontSize = 9.sp,
                lineHeight = 16.sp,
                color = badgeTextColor,
                maxLines = 1,
            )
        }

        // Content - Title and price stacked
        Column(
           verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Main title (like "$2.99 / week" or just "Weekly")
            if (perUnitPrice.isNotBlank()) {
                // Show both title and per-unit price
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Every text in the card is limited to one line and uses step-based auto size,
                    // so long strings shrink in steps instead of wrapping. The title here goes
                    // from 12sp down to 8sp, and the per-unit text goes from 9sp down to 6sp. The
                    // per-unit price is wrapped in parentheses, so "$0.25/week" shows as
                    // "($0.25/week)".
                    Text(
                        autoSize = TextAutoSize.StepBased(
                            minFontSize = 8.sp,
                            maxFontSize = 12.sp,
                        ),
                        fontWeight = FontWeight.Medium,
                        fontSize = 12.sp,
                        text = periodTitle,
                        color = MaterialTheme.colorScheme.onSurface,
                        maxLines = 1,
                    )
                    
                    // Per-unit price next to the title
                    Text(
                        autoSize = TextAutoSize.StepBased(
                            minFontSize = 6.sp,
                            maxFontSize = 9.sp,
                        ),
                       fontWeight = FontWeight.Medium,
                        fontSize = 9.sp,
                        text = "($perUnitPrice)",
                        color = MaterialTheme.colorScheme.onSurface,
                        maxLines = 1,
                    )
                }
            } else {
                // Just show the main title
                Text(
                    autoSize = TextAutoSize.StepBased(
                        minFontSize = 8.sp,
                        maxFontSize = 12.sp,
                    ),
                    fontWeight = FontWeight.Medium,
                    fontSize = 12.sp,
                    text = periodTitle,
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 1,
                )
            }
            
            // Price amount - larger and prominent
            Text(
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 14.sp,
                    maxFontSize = 24.sp,
                ),
                fontSize = 24.sp,
                text = priceText,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Start,
                maxLines = 1,
                style = MaterialTheme.typography.headlineSmall
            )
        }
    }
}
