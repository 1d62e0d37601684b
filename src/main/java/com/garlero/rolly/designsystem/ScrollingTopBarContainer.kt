/*
 * Lays out a top bar over scrolling content, both driven by one nested-scroll connection. The
 * connection's appBarOffset moves the bar vertically and shrinks the gap above the content by the
 * same amount. Scroll events from the content reach the connection through the outer Box.
 */
package com.garlero.rolly.designsystem

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

@Composable
fun ScrollingTopBarContainer(
    modifier: Modifier = Modifier,
    topBarHeight: Dp,
    topBarContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    // Rounded to whole pixels so the connection and the IntOffset use the same integer unit as the
    // height.
    val roundedTopBarHeight = with(density) { topBarHeight.roundToPx() }
    // Keyed on the rounded height, so a new height replaces the connection and its state.
    val connection = remember(roundedTopBarHeight) {
        CollapsingAppBarNestedScrollConnection(roundedTopBarHeight)
    }
    // Visible part of the top bar; the content below is pushed down by this amount.
    val appBarHeight by remember(density, roundedTopBarHeight, connection) {
        // For example, a height of 100 px with an offset of -40 gives a 60 px gap, converted back
        // to dp for the Spacer.
        derivedStateOf { with(density) { (roundedTopBarHeight + connection.appBarOffset).toDp() } }
    }
    Box(modifier = modifier.nestedScroll(connection)) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(appBarHeight)
            )
            content()
        }
        // Drawn after the Column so the bar sits on top of the content. The offset is read inside
        // the lambda during placement, so scrolling moves the bar without recomposing it.
        Box(
            modifier = Modifier
                .offset { IntOffset(x = 0, y = connection.appBarOffset) }) {
            topBarContent()
        }
    }
}
