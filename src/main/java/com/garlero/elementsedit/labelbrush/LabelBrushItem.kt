/*
 * Renders one tappable chip for a label brush option, showing a text label or an icon, and reports
 * taps through the callback. The caller owns the selection state; the chip only changes its border
 * and text weight.
 */
package com.garlero.elementsedit.labelbrush

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun LabelBrushItem(
    model: LabelBrushModel,
    isSelected: Boolean,
    onItemClick: () -> Unit
) {
    // Width floats between 100 and 180 dp at a fixed 50 dp height. Clip comes before clickable, so
    // the ripple keeps the rounded corners. Padding comes after clickable, so the whole chip is
    // tappable.
    Box(
        modifier = Modifier
            .height(50.dp)
            .widthIn(
                min = 100.dp,
                max = 180.dp
            )
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFF272748))
            .border(
                if (isSelected) 1.dp else 0.dp,
                if (isSelected) MaterialTheme.colorScheme.primary else Color.Transparent,
                RoundedCornerShape(8.dp)
            )
            .clickable { onItemClick() }
            .padding(horizontal = 8.dp, vertical = 4.dp),
        contentAlignment = Alignment.TopStart) {
        // Custom models show their text resource and others show their icon resource, so each kind
        // must carry a valid id for the branch it takes.
        if (model.isCustom()) {
            // Bold weight is the only selection cue on the text itself.
            Text(
                text = stringResource(model.textRes),
                color = Color.White,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier
                    .padding(2.dp)
                    .align(Alignment.Center)
            )
        } else
        {
            // No tint is passed, so the icon takes the current LocalContentColor.
            Icon(
                painter = painterResource(model.icon),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
            )
        }
    }
}
