/*
 * Wraps LazyRow so flings snap the nearest item to the centre. The snapping behaviour uses the
 * same listState as the row, so a caller that passes its own state can see where the row rests.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A row whose flings come to rest with an item in the middle; contentPadding on both ends lets the
 * first and last items reach the centre too.
 */
@Composable
fun CenteredLazyRow(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(8.dp),
    contentPadding: Dp = 0.dp,
    content: LazyListScope.() -> Unit
) {
    // To let the first and last items reach the centre, contentPadding should be about half the
    // row width minus half an item: a 360dp row with 60dp items needs 150dp.
    LazyRow(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(horizontal = contentPadding),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
        flingBehavior = rememberSnapFlingBehavior(listState, SnapPosition.Center),
        content = content
    )
}
