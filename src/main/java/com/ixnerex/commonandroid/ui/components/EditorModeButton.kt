/*
 * Builds two kinds of selectable editor controls: an icon-over-label button for a row, and a bold
 * text tab. Both take their selected state and click handler from the caller and hold no state of
 * their own. Selection only changes colours: the primary colour when selected and onSurface
 * otherwise, or an optional brush for a selected tab. The previews at the end show each control in
 * a Row.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Must be called inside a Row because weight(1f) makes sibling buttons split the row width
 * equally. The click modifier comes before the padding, so taps on the padded area also count.
 */
@Composable
fun RowScope.EditorModeButton(
    modifier: Modifier = Modifier,
    title: String = "Add",
    @DrawableRes iconResId: Int = 0,
    selected: Boolean = false,
    onClick: () -> Unit = { },
) {
    Column(
        modifier = modifier
            .weight(1f)
            .clickable(onClick = onClick)
            .padding(top = 12.dp, bottom = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An iconResId of 0, which is the default, means no icon is drawn.
        if (iconResId != 0) {
            Icon(
                painter = painterResource(iconResId),
                contentDescription = title,
                modifier = Modifier.size(24.dp),
                tint = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
            )
        }
        // The spacer stays even without an icon, so the label always sits 4dp below the top
        // padding.
        Spacer(Modifier.height(4.dp))
        Text(
            text = title,
            color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

/**
 * Wraps only its text, unlike EditorModeButton, so tabs take just the width of their titles.
 */
@Composable
fun EditorModeTab(
    title: String,
    selected: Boolean,
    selectedBrush: Brush? = null,
    onClick: () -> Unit = { },
) {
    // A brush wins over the primary colour only when the tab is selected; an unselected tab
    // ignores selectedBrush and uses onSurface. For example, selected=true with brush=null gives
    // the primary colour.
    val style =
        if (selected && selectedBrush != null) LocalTextStyle.current.copy(brush = selectedBrush)
        else if (selected) LocalTextStyle.current.copy(color = MaterialTheme.colorScheme.primary)
        else LocalTextStyle.current.copy(color = MaterialTheme.colorScheme.onSurface)

    // Clipping before clickable keeps the press feedback within the 4dp rounded corners, and the
    // later padding widens the tap area around the text.
    Text(
        text = title,
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 4.dp, vertical = 2.dp),
        fontWeight = FontWeight.Bold,
        style = style,
    )
}

@Preview
@Composable
private fun EditorModeButtonPreview() {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A system drawable is used so the preview has an icon to show.
        EditorModeButton(
            title = "Add",
            iconResId = android.R.drawable.ic_input_add,
            selected = true,
        )
    }
}

@Preview
@Composable
private fun EditorModeTabPreview() {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        EditorModeTab(
            title = "Selected",
            selected = true,
        )
        EditorModeTab(
            title = "Unselected",
            selected = false,
        )
    }
}

@Preview
@Composable
private fun EditorModeGradientTabPreview() {
    val brush = Brush.linearGradient(
        colors = listOf(
            Color(0xFFFEECEE),
            Color(0xFFE2C2F0),
        )
    )

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        EditorModeTab(
            title = "Selected",
            selected = true,
            selectedBrush = brush,
        )
        // Passing the brush to an unselected tab shows that it has no effect there.
        EditorModeTab(
            title = "Unselected",
            selected = false,
            selectedBrush = brush,
        )
    }
}
