package com.garlero.elementsedit

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garlero.elementsedit.components.ToolButton
import com.ixnerex.commonandroid.compose.PreviewPixel

// The photo edit panel: a horizontally scrolling row of tool buttons for
// replacing, swapping, filtering, reflecting and rotating a photo.
@PreviewPixel
@Composable
fun PhotoEditPanel(
    onReplace: () -> Unit = {},
    onSwap: () -> Unit = {},
    onReflect: () -> Unit = {},
    onRotate: () -> Unit = {},
    onFilter: () -> Unit = {},
    showSwapPhoto: Boolean = true,
    filterSelected: Boolean = false,
) {
    // Remembered so the scroll offset survives recomposition, for example when filterSelected
    // changes.
    val scrollState = rememberScrollState()
    // spacedBy puts 4 dp only between buttons, not before the first or after the last.
    Row(
        modifier = Modifier
            .horizontalScroll(scrollState),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.btn_replace),
            drawableRes = R.drawable.ic_replace_photo,
            onClick = onReplace
        )
        // When showSwapPhoto is false the swap button is left out entirely, so the following
        // buttons close up with no gap.
        if (showSwapPhoto) {
            ToolButton(
                title = stringResource(com.ixnerex.localize.R.string.btn_swap),
                drawableRes = R.drawable.ic_swap_photo,
                onClick = onSwap
            )
        }
        // This is the only button that shows a selected state, driven by filterSelected. The
        // others are plain one-shot actions.
        ToolButton(
            title = "Filter",
            drawableRes = R.drawable.ic_tool_filters,
            selected = filterSelected,
            onClick = onFilter
        )
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.btn_reflect),
            drawableRes = R.drawable.ic_reflect,
            onClick = onReflect
        )
        ToolButton(
            title = stringResource(com.ixnerex.localize.R.string.btn_rotate),
            drawableRes = R.drawable.ic_rotate,
            onClick = onRotate
        )
    }
}
