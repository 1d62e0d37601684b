/*
 * Shows a horizontally scrolling row of collage layout thumbnails and highlights the one whose
 * picker key matches the collage's active layout. When the collage or the layout list changes, it
 * scrolls that entry into view. A tap applies the pack to the collage, re-centres it, moves the
 * highlight and reports the pack to the caller.
 */
package com.garlero.elementsedit.collage

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.CollageLayout.COLLAGE_PACK
import com.ixnerex.commonandroid.ui.components.collage.CollageLayoutPreview

private val ItemSize = 56.dp
private val ItemShape = RoundedCornerShape(4.dp)
/**
 * Fraction passed to each thumbnail preview as its spacing.
 */
private const val ThumbnailSpacingFraction = 0.05f
private const val ScrollLeadingItems = 2

@Composable
fun CollageLayoutsListContainer(
    modifier: Modifier = Modifier,
    collage: CollageElement?,
    layouts: List<COLLAGE_PACK>,
    onLayoutSelected: (COLLAGE_PACK) -> Unit = {},
) {
    val contentColor = LocalContentColor.current
    // Keyed on collage, so a different collage instance resets the selection; it starts null when
    // there is no collage or its active layout is not a COLLAGE_PACK, and then no item is
    // highlighted.
    var selectedKey by remember(collage) {
        mutableStateOf(
            (collage?.activeLayout as? COLLAGE_PACK)?.pickerKey
        )
    }
    val listState = rememberLazyListState()

    // Reruns only when collage or layouts change, not when selectedKey changes, so a tap
    // highlights an item without scrolling the row.
    LaunchedEffect(collage, layouts) {
        val selectedIndex = layouts.indexOfFirst { it.pickerKey == selectedKey }
        // indexOfFirst gives -1 when nothing matches, which skips scrolling; for example, index 5
        // scrolls to item 3 and index 1 scrolls to item 0.
        if (selectedIndex >= 0) {
            // Leave a few items before the selected one in view.
            listState.animateScrollToItem((selectedIndex - ScrollLeadingItems).coerceAtLeast(0))
        }
    }

    LazyRow(
        modifier = modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keying by pickerKey keeps each item's remembered interaction source and ripple tied to
        // its pack when the list changes; LazyRow requires these keys to be unique.
        items(layouts, key = { it.pickerKey }) { pack ->
            val isSelected = pack.pickerKey == selectedKey
            val borderWidth = if (isSelected) 2.dp else 1.dp
            val borderColor = if (isSelected) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)
            }
            val interactionSource = remember { MutableInteractionSource() }
            // An unbounded ripple tinted with the content color that was read outside the lazy
            // scope.
            val indication = remember {
                ripple(bounded = false, color = contentColor.copy(alpha = 0.15f))
            }
            // The layout is set before re-centring. Without a collage, the highlight and callback
            // still update.
            val onLayoutClick: () -> Unit = {
                if (collage != null) {
                    collage.setCollageNode(pack)
                    collage.tryCentrateAfterCollageChanged()
                }
                selectedKey = pack.pickerKey
                onLayoutSelected(pack)
            }

            Box(
                modifier = Modifier
                    .size(ItemSize)
                    .clip(ItemShape)
                    .border(borderWidth, borderColor, ItemShape)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = indication,
                        role = Role.Button,
                        onClick = onLayoutClick,
                    )
                    .padding(2.dp),
                contentAlignment = Alignment.Center,
            ) {
                CollageLayoutPreview(
                    layout = pack,
                    modifier = Modifier.fillMaxSize(),
                    spacingFraction = ThumbnailSpacingFraction,
                )
            }
        }
    }
}

/**
 * Joins collagePack's name and id with a colon, e.g. "A:3". It serves as both the row key and the
 * selection key.
 */
val COLLAGE_PACK.pickerKey: String
    get() = "${collagePack.name}:$id"
