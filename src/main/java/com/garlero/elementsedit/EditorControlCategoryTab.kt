/*
 * Draws a bold, clickable text label that acts as one tab; the caller keeps the selection state,
 * passes it in as isSelected, and learns of taps through onSelected.
 */
package com.garlero.elementsedit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun EditorControlCategoryTab(
    text: String,
    isSelected: Boolean = false,
    onSelected: () -> Unit = {}
) {
    Text(
        modifier = Modifier
            .clip(RoundedCornerShape(2.dp))
            .clickable { onSelected() }
            .padding(8.dp),
        text = text,
        color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold
    )
}
