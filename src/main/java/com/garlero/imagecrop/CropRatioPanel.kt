/*
 * Shows a horizontally scrolling row of aspect-ratio choices, each drawn as an icon above a text
 * label. SelectRatioButtons reads and writes one caller-owned MutableState. A tap stores the
 * tapped entry in that state, and the entry equal to the stored value is tinted with the theme's
 * primary color while every other entry uses onSurface. The list of choices sits in a private
 * object, so callers can only pick among these entries.
 */
package com.garlero.imagecrop

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Stable
private object CropRatioPanel {
    /**
     * List order is the on-screen left-to-right order, with FreeItem placed last after the seven
     * fixed ratios.
     */
    val items = listOf(
        LockedItem(
            R.drawable.ic_locked_1x1,
            "1:1",
            ImageRatio(1f, 1f)
        ),
        LockedItem(
            R.drawable.ic_locked_2x3,
            "2:3",
            ImageRatio(2f, 3f)
        ),
        LockedItem(
            R.drawable.ic_locked_3x5,
            "3:5",
            ImageRatio(3f, 5f)
        ),
        LockedItem(
            R.drawable.ic_locked_3x2,
            "3:2",
            ImageRatio(3f, 2f)
        ),
        LockedItem(
            R.drawable.ic_locked_5x3,
            "5:3",
            ImageRatio(5f, 3f)
        ),
        LockedItem(
            R.drawable.ic_locked_9x16,
            "9:16",
            ImageRatio(9f, 16f)
        ),
        LockedItem(
            R.drawable.ic_locked_16x9,
            "16:9",
            ImageRatio(16f, 9f)
        ),
        FreeItem
    )
}

@Composable
internal fun SelectRatioButtons(
    modifier: Modifier = Modifier,
    selected: MutableState<CropItemWrapper>
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(
            start = 16.dp,
            end = 16.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selection is tested with ==, so if the state holds a value equal to none of these
        // entries, no item is highlighted.
        items(
            items = CropRatioPanel.items
        ) {
            // Writing the state on click recomposes every reader of it, which moves the highlight
            // to the tapped entry.
            CropItem(
                wrapper = it,
                isSelected = selected.value == it,
                onClick = { selected.value = it }
            )
        }
    }
}

@Composable
private fun CropItem(
    wrapper: CropItemWrapper,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // clip comes before clickable so the press ripple stays inside the rounded corners, and
    // padding comes after clickable so the padded area is part of the touch target; the 48dp
    // minimum width keeps short labels easy to tap.
    Column(
        modifier = Modifier
            .defaultMinSize(
                minWidth = 48.dp
            )
            .clip(
                shape = RoundedCornerShape(4.dp)
            )
            .clickable(
                onClick = onClick
            )
            .padding(
                horizontal = 8.dp,
                vertical = 4.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Text below shows the label, so the icon's description is left empty.
        Icon(
            painter = painterResource(id = wrapper.iconRes),
            contentDescription = "",
            tint = if (isSelected) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onSurface
            }
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = wrapper.title,
            color = if (isSelected) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onSurface
            },
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
