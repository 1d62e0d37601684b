/*
 * Shows a full-screen picker that lays out the given watermark icons in a four-column grid under a
 * top bar holding a close button and a title. The screen keeps no state of its own: the caller
 * supplies the list and receives taps through onClose and onSelected. Each grid cell hands its own
 * WatermarkIcon to onSelected. The preview renders the picker with an empty list, and CloseIcon
 * draws a standalone close glyph.
 */
package com.garlero.watermarkeditor.ui.icons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.watermarkeditor.data.WatermarkIcon
import com.ixnerex.localize.R

/**
 * Both callbacks default to no-ops, so a caller that omits them gets a grid whose taps and close
 * button do nothing.
 */
@Composable
fun WatermarkIconsScreen(
    icons: List<WatermarkIcon>,
    onClose: () -> Unit = {},
    onSelected: (WatermarkIcon) -> Unit = {}
) {

    // The Scaffold's paddingValues include the top bar's height; the grid applies them and then
    // consumes them, so nested inset handling does not pad that space a second time.
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = onClose,
                ) {
                    Icon(
                        painter = painterResource(id = com.ixnerex.localize.R.drawable.ic_close_x24),
                        contentDescription = stringResource(id = R.string.close)
                    )
                }
                Spacer(Modifier.width(4.dp))
                // Weight 1f lets the title take the row's remaining width after the close button
                // and the 4 dp spacer.
                Text(
                    text = stringResource(id = R.string.icons),
                    modifier = Modifier.weight(1f),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    ) { paddingValues ->
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each icon becomes a square cell, since aspectRatio(1f) makes its height equal to its
            // column width. Clip comes before clickable so the ripple stays inside the rounded
            // corners, and the 4 dp padding sits inside the touch area.
            items(icons) { icon ->
                Box(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(4.dp))
                        .clickable { onSelected(icon) }
                        .padding(4.dp)
                ) {
                    Icon(
                        modifier = Modifier.align(Alignment.Center),
                        painter = painterResource(id = icon.resId),
                        contentDescription = icon.resId.toString(),
                    )
                }
            }
        }
    }
}

@Preview()
@Composable
private fun WatermarkSavedScreenPreview() {
    // An empty list shows only the top bar over a blank grid.
    WatermarkIconsScreen(listOf())
}

@Composable
fun CloseIcon() {
    Icon(painter = painterResource(id = com.garlero.resources.R.drawable.ic_close), contentDescription = "Close")
}
