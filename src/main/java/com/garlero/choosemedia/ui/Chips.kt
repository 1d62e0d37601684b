/*
 * Draws a horizontal, scrollable row of selectable chips, one per media source, and maps each
 * source to its label string and icon. ChipGroup does not hold the selection itself: it reports
 * clicks through onSelectedChanged, and the caller must pass the new value back as selectedItem.
 * When that value changes, the row animates so the chosen chip is in view. title() and icon()
 * supply each chip's resource ids.
 */
package com.garlero.choosemedia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garlero.choosemedia.R
import com.ixnerex.commonandroid.ui.components.RoundedTab

@Preview(showBackground = true)
@Composable
fun ChipsRenderPreview() {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // No callback is passed here, so tapping a chip leaves COLLECTIONS selected.
        ChipGroup(
            list = listOf(
                ChooseMediaType.GALLERY, ChooseMediaType.COLLECTIONS, ChooseMediaType.PEXELS_IMAGE
            ),
            selectedItem = ChooseMediaType.COLLECTIONS
        )
    }
}

@Composable
fun ChipGroup(
    modifier: Modifier = Modifier,
    list: List<ChooseMediaType> = emptyList(),
    selectedItem: ChooseMediaType? = null,
    onSelectedChanged: (ChooseMediaType) -> Unit = {}
) {
    // The state is remembered across recompositions, so the scroll position holds while chips
    // redraw.
    val state = rememberLazyListState()
    // Scroll the selected chip into view whenever the selection changes
    LaunchedEffect(selectedItem) {
        if (selectedItem == null) {
            return@LaunchedEffect
        }
        // The effect reruns only when selectedItem changes, not when list does. For example, in
        // the preview COLLECTIONS is at index 1, so the row scrolls to the second chip.
        val index = list.indexOf(selectedItem)
        // A selection absent from list gives -1 and leaves the scroll position unchanged.
        if (index == -1) {
            return@LaunchedEffect
        }
        state.animateScrollToItem(index)
    }
    LazyRow(
        modifier = modifier,
        state = state,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
    ) {
        items(list) {
            RoundedTab(
                title = stringResource(id = it.title()),
                iconResId = it.icon(),
                selected = selectedItem == it,
                onClick = { onSelectedChanged.invoke(it) }
            )
        }
    }
}

/**
 * This when is used as an expression, so it must cover every enum constant; adding one fails
 * compilation until a string is mapped.
 */
fun ChooseMediaType.title(): Int {
    return when (this) {
        ChooseMediaType.COLLECTIONS -> com.ixnerex.localize.R.string.tab_collections
        ChooseMediaType.PEXELS_IMAGE -> com.ixnerex.localize.R.string.tab_pexels
        ChooseMediaType.PEXELS_VIDEO -> com.ixnerex.localize.R.string.tab_pexels_video
        ChooseMediaType.UNSPLASH -> com.ixnerex.localize.R.string.tab_unsplash
        ChooseMediaType.GALLERY -> com.ixnerex.localize.R.string.tab_gallery
        ChooseMediaType.COLORS -> com.ixnerex.localize.R.string.colors
    }
}

fun ChooseMediaType.icon(): Int {
    return when (this) {
        ChooseMediaType.COLLECTIONS -> R.drawable.ic_tab_collections
        ChooseMediaType.PEXELS_IMAGE -> R.drawable.ic_tab_pexels
        // Both Pexels sources share one icon, so only their titles tell them apart.
        ChooseMediaType.PEXELS_VIDEO -> R.drawable.ic_tab_pexels
        ChooseMediaType.UNSPLASH -> R.drawable.ic_tab_unsplash
        ChooseMediaType.GALLERY -> R.drawable.ic_chip_gallery
        ChooseMediaType.COLORS -> R.drawable.ic_tab_colors
    }
}
