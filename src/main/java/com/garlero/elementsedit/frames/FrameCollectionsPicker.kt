/*
 * Provides a Compose picker for choosing a decorative frame. It shows a scrolling row of
 * collection tabs with the active collection's thumbnails below, either in a fixed grid or in a
 * single row. FrameCollectionsPicker works out which collection to open from selectedFrameId and
 * keeps the tab choice in local state. It reports taps through callbacks instead of storing the
 * chosen frame, so the caller must feed the new selectedFrameId back in for the highlight to move.
 * AddFrameSheetContent is a preset use of it with no current frame and the grid layout.
 */
package com.garlero.elementsedit.frames

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.garlero.engine.scene.decorators.FrameCollection
import com.garlero.engine.scene.decorators.FrameData
import com.garlero.engine.scene.decorators.FrameRegistry
import com.garlero.resources.R
import com.ixnerex.commonandroid.ui.components.RoundedTab
import com.ixnerex.localize.R as LocalizeR

/**
 * Row of [FrameCollection] tabs with the selected collection's frame thumbnails below,
 * laid out according to [layout]. In the row layout, [showNoneItem] prepends a leading
 * "remove" tile that calls [onNoneSelected].
 */
@Composable
fun FrameCollectionsPicker(
    modifier: Modifier = Modifier,
    collections: List<FrameCollection> = FrameRegistry.collections,
    selectedFrameId: String?,
    layout: FramePickerLayout,
    showNoneItem: Boolean = false,
    onFrameSelected: (FrameData) -> Unit,
    onNoneSelected: () -> Unit = {},
) {
    // Picks the collection that contains the selected frame. If no collection contains it, or
    // selectedFrameId is null, it falls back to the first collection. For example, an id found
    // only in the second collection yields that collection's id, while null yields the first
    // collection's id. With an empty list the result is null. It is recomputed only when
    // collections or selectedFrameId change.
    val defaultCollectionId = remember(collections, selectedFrameId) {
        collections.firstOrNull { c -> c.frames.any { it.id == selectedFrameId } }?.id ?: collections.firstOrNull()?.id
    }
    // Keying the state on defaultCollectionId keeps the user's tab choice across recompositions.
    // The choice is reset whenever the default changes, for example when a frame from another
    // collection becomes selected.
    val selectedCollectionId = remember(defaultCollectionId) { mutableStateOf(defaultCollectionId) }
    // Turns the stored id back into a collection. If that id is no longer in collections, the
    // first collection is shown instead. With an empty list the composable returns early and draws
    // nothing.
    val selectedCollection = collections.firstOrNull { it.id == selectedCollectionId.value } ?: collections.firstOrNull() ?: return

    Column(modifier = modifier) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Collection ids are the lazy item keys, so they must be unique within collections.
            // Tapping a tab only changes the local tab state, never the selected frame.
            items(collections, key = { it.id }) { collection ->
                val title = frameCollectionTitle(collection.id)
                RoundedTab(
                    iconResId = -1,
                    title = title,
                    selected = collection.id == selectedCollection.id,
                    onClick = { selectedCollectionId.value = collection.id },
                )
            }
        }

        Spacer(Modifier.height(8.dp))

        when (layout) {
            FramePickerLayout.GRID -> {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    // Frame ids are item keys, so they must be unique within a collection. Only a
                    // thumbnail whose id equals selectedFrameId is highlighted, so with null
                    // nothing is highlighted.
                    items(selectedCollection.frames, key = { it.id }) { frame ->
                        FrameThumbnail(
                            frame = frame,
                            selected = frame.id == selectedFrameId,
                            modifier = Modifier
                                .clickable { onFrameSelected(frame) },
                        )
                    }
                }
            }
            FramePickerLayout.ROW -> {
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The remove tile shares one key space with the frames in this row, so no
                    // frame id may equal "none". The tile is offered only in the row layout; the
                    // grid branch ignores showNoneItem.
                    if (showNoneItem) {
                        item(key = "none") {
                            Box(
                                modifier = Modifier
                                    .size(rowItemSize)
                                    .clip(RoundedCornerShape(8.dp))
                                    .clickable(onClick = onNoneSelected),
                                contentAlignment = Alignment.Center,
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_nocolor),
                                    contentDescription = "Remove frame",
                                    modifier = Modifier.size(24.dp),
                                    tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                                )
                            }
                        }
                    }
                    // Uses the same rowItemSize as the remove tile, so every tile in the row lines
                    // up. Grid cells take their width from the column count instead.
                    items(selectedCollection.frames, key = { it.id }) { frame ->
                        FrameThumbnail(
                            frame = frame,
                            selected = frame.id == selectedFrameId,
                            modifier = Modifier
                                .size(rowItemSize)
                                .clickable { onFrameSelected(frame) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Single size shared by the remove tile and the row thumbnails, so changing it resizes both
 * together.
 */
private val rowItemSize = 56.dp

/** How [FrameCollectionsPicker] lays out the thumbnails: a 4-column grid or one scrolling row. */
enum class FramePickerLayout { GRID, ROW }

/** Title of a frame collection tab; a collection with no string of its own shows its id. */
@Composable
private fun frameCollectionTitle(id: String): String = when (id) {
    "general" -> stringResource(LocalizeR.string.frame_collection_general)
    "ios_core" -> stringResource(LocalizeR.string.frame_collection_ios_core)
    "mockups" -> stringResource(LocalizeR.string.frame_collection_mockups)
    "old_photo" -> stringResource(LocalizeR.string.frame_collection_old_photo)
    else -> id
}

/**
 * The add-frame sheet: every frame collection in a grid; the picked frame goes to onFrameSelected.
 */
@Composable
fun AddFrameSheetContent(
    modifier: Modifier = Modifier,
    onFrameSelected: (FrameData) -> Unit,
) {
    // Relies on the default FrameRegistry collections and leaves showNoneItem off. Because the
    // selection is null, the first collection opens and no thumbnail starts highlighted.
    FrameCollectionsPicker(
        modifier = modifier,
        selectedFrameId = null,
        layout = FramePickerLayout.GRID,
        onFrameSelected = onFrameSelected,
    )
}
