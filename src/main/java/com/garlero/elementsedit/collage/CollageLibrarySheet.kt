/*
 * Shows collage layouts as a grid of square previews inside a modal bottom sheet and reports which
 * one the user taps. CollageLibrarySheet wraps CollageLibraryContent in a ModalBottomSheet. On a
 * tap it calls the caller's selection callback, then animates the sheet hidden, then calls
 * onDismiss. CollageLibraryContent only forwards taps and never closes anything, so it can also be
 * placed outside a sheet.
 */
package com.garlero.elementsedit.collage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.garlero.engine.scene.collage.CollageLayout
import com.ixnerex.commonandroid.ui.components.collage.CollageLayoutPreview
import com.ixnerex.localize.R

import kotlinx.coroutines.launch

/**
 * Columns are fixed, so thumbnail width comes from the sheet width minus padding and the three
 * gaps between four columns.
 */
private const val GridColumns = 4
/**
 * Passed to fillMaxHeight, so the content takes 90% of the height available inside the sheet.
 */
private const val SheetHeightFraction = 0.9f
/**
 * Handed to CollageLayoutPreview as a fraction, so gaps inside a thumbnail grow and shrink with
 * the thumbnail's size.
 */
private const val ThumbnailSpacingFraction = 0.03f
private val GridSpacing = 14.dp
private val SheetHorizontalPadding = 16.dp

/**
 * The default sheetState skips the partially expanded state, so the sheet opens straight to full
 * height.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollageLibrarySheet(
    layouts: List<CollageLayout.COLLAGE_PACK>,
    onLayoutSelected: (CollageLayout.COLLAGE_PACK) -> Unit,
    onDismiss: () -> Unit,
    title: String = stringResource(R.string.add_collage),
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
) {
    // Needed because sheetState.hide() suspends and can't be called from the click lambda
    // directly.
    val coroutineScope = rememberCoroutineScope()
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
    ) {
        // Selecting a layout both calls back and closes the sheet. invokeOnCompletion fires
        // whether hide finishes normally or its job is cancelled, so onDismiss still runs if the
        // animation is interrupted.
        CollageLibraryContent(
            layouts = layouts,
            onLayoutSelected = { layout ->
                onLayoutSelected(layout)
                // Dismiss only once the hide animation has finished.
                coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
            },
            title = title,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(SheetHeightFraction)
                .navigationBarsPadding(),
        )
    }
}

@Composable
fun CollageLibraryContent(
    modifier: Modifier = Modifier,
    layouts: List<CollageLayout.COLLAGE_PACK>,
    onLayoutSelected: (CollageLayout.COLLAGE_PACK) -> Unit,
    title: String = stringResource(R.string.add_collage),
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Horizontal padding matches the grid's contentPadding, so the title lines up with the
        // thumbnails.
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SheetHorizontalPadding, vertical = 8.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The bottom content padding keeps the last row clear of the sheet edge once it is
        // scrolled fully up.
        LazyVerticalGrid(
            columns = GridCells.Fixed(GridColumns),
            verticalArrangement = Arrangement.spacedBy(GridSpacing),
            horizontalArrangement = Arrangement.spacedBy(GridSpacing),
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(
                start = SheetHorizontalPadding,
                top = 0.dp,
                end = SheetHorizontalPadding,
                bottom = 16.dp,
            ),
            userScrollEnabled = true,
        ) {
            // Items are built by index. Each key comes from getPickerKey, for example pack name A
            // with id 3 gives "A:3". Compose lazy grids reject duplicate keys, so two entries with
            // the same pack and id would fail here.
            items(
                count = layouts.size,
                key = { getPickerKey(layouts[it]) },
                span = null,
            ) { index ->
                val pack = layouts[index]
                // aspectRatio(1f) sets each cell's height to its column width. The click passes
                // the exact pack object captured for this index.
                CollageLayoutPreview(
                    layout = pack,
                    modifier = Modifier
                        .aspectRatio(1f)
                        .clickable { onLayoutSelected(pack) },
                    spacingFraction = ThumbnailSpacingFraction,
                )
            }
        }
    }
}

/** Grid key of a layout: its pack name and node id, unique within the curated list. */
private fun getPickerKey(layout: CollageLayout.COLLAGE_PACK): String = "${layout.collagePack.name}:${layout.id}"
