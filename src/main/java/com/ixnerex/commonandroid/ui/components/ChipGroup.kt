package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A scrolling row of text chips, one per entry of [groups]; the chip at [selectedIndex] is shown
 * selected and scrolled into view. A tap hands its index to [onSelected].
 */
@Composable
fun ChipGroup(
    modifier: Modifier = Modifier,
    groups: List<String>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit = {},
) {
    val state = rememberLazyListState()
    LaunchedEffect(selectedIndex, groups.size) {
        if (selectedIndex in groups.indices) state.animateScrollToItem(selectedIndex)
    }
    LazyRow(
        modifier = modifier,
        state = state,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
    ) {
        itemsIndexed(groups) { index, title ->
            RoundedTab(
                iconResId = -1,
                title = title,
                selected = index == selectedIndex,
                onClick = { onSelected(index) },
            )
        }
    }
}
