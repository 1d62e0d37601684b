/*
 * Shows a grid of sticker category templates built from a list of TemplateItemUIData.
 * StickerCategoriesGrid chooses between an empty-state view and the real grid, and
 * StickerCategoriesGridContent lays out each item as a square TemplateItem. The caller passes in
 * the click, remove, starring and font-lookup callbacks, and every cell gets them unchanged, so
 * all state changes happen outside these composables.
 */
package com.garlero.staticsticker.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil.size.Size

import com.ixnerex.commonandroid.ui.components.GridLoadingShimmer
import com.ixnerex.commonandroid.utils.rememberGridCell
import com.ixnerex.templateui.TemplateItem
import com.ixnerex.templateui.TemplateItemUIData

import java.io.File

/**
 * Every parameter except changeStarredState has a default, so a caller can pass just the list and
 * that callback.
 */
@Composable
fun StickerCategoriesGrid(
    gridState: LazyGridState = rememberLazyGridState(),
    stickerCategories: List<TemplateItemUIData> = emptyList(),
    changeStarredState: (TemplateItemUIData) -> Unit,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    isFavouriteSupported:Boolean = true,
    customEmptyUI: (@Composable () -> Unit)? = null,
    getFontFile: suspend (Int) -> File? = { null },
    onRemoveTemplateClick: (TemplateItemUIData) -> Unit = {},
    onTemplateSelected: (TemplateItemUIData) -> Unit = {},
) {
    // An empty list is treated as not yet loaded, so a loading shimmer is drawn instead of an
    // empty grid unless customEmptyUI is given.
    if (stickerCategories.isEmpty()) {
        // customEmptyUI replaces the shimmer entirely, so a caller that knows loading has finished
        // can show its own empty message here.
        if (customEmptyUI != null)
            customEmptyUI()
        else
            GridLoadingShimmer(Modifier.fillMaxSize(), rememberGridCell(2))
    } else
        StickerCategoriesGridContent(
            gridState = gridState,
            items = stickerCategories,
            changeStarredState = changeStarredState,
            contentPadding = contentPadding,
            isFavouriteSupported = isFavouriteSupported,
            onTemplateSelected = onTemplateSelected,
            onRemoveTemplateClick = onRemoveTemplateClick,
            getFontFile = getFontFile
        )
}

/**
 * An empty list passed here renders an empty grid, with no shimmer or empty-state view.
 */
@Composable
fun StickerCategoriesGridContent(
    gridState: LazyGridState = rememberLazyGridState(),
    items: List<TemplateItemUIData> = emptyList(),
    changeStarredState: (TemplateItemUIData) -> Unit,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    isFavouriteSupported:Boolean = true,
    onTemplateSelected: (TemplateItemUIData) -> Unit = {},
    onRemoveTemplateClick: (TemplateItemUIData) -> Unit = {},
    getFontFile: suspend (Int) -> File? = { null },
) {
    // The grid fills its parent and uses the caller's gridState, so the scroll position lasts as
    // long as the caller keeps that state object. Cells are 16.dp apart on both axes, inside
    // contentPadding.
    LazyVerticalGrid(
        columns = rememberGridCell(2),
        modifier = Modifier.fillMaxSize(),
        state = gridState,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Keys join id and centerImgUrl, so id 7 with "a.png" gives "7_a.png", and a changed image
        // URL makes Compose treat the cell as a new item. Lazy grids require these keys to be
        // unique within the list. onClick and onRemoveClick are remembered per callback and data,
        // so the lambda instances stay the same across recompositions.
        items(
            items,
            key = { it.id.toString() + "_" + it.centerImgUrl }
        ) { data ->
            TemplateItem(
                modifier = Modifier.aspectRatio(1f, matchHeightConstraintsFirst = true),
                centerImageModifier = Modifier.fillMaxSize(),
                centerImgSize = Size.ORIGINAL,
                // Full-size thumbnails fit by height, the others by width
                if (data.thumbSizeFull()) ContentScale.FillHeight else ContentScale.FillWidth,
                bgContentScale = ContentScale.Crop,
                data = data,
                onClick = remember(onTemplateSelected, data) { { onTemplateSelected(data) } },
                onRemoveClick = remember(onRemoveTemplateClick, data) { { onRemoveTemplateClick(data) } },
                changeStarredState = changeStarredState,
                downloadSupported = data.downloadSupported(),
                isLoading = data.offlineStatus.downloading(),
                isFavouriteSupported = isFavouriteSupported,
                getFontFile = getFontFile,
            )
            // This spacer sits inside each item's own content, on top of the 16.dp
            // verticalArrangement gap between items.
            Spacer(
                modifier = Modifier.height(16.dp)
            )
        }
    }
}
