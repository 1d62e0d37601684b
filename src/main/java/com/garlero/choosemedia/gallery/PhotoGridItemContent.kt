/*
 * Renders one cell of a photo lazy grid from an index, looking the photo up in items. A selected
 * photo shrinks to 90% scale over 300 ms through a graphics layer. Videos get a surface background
 * and a duration badge, and GIFs get a badge at the bottom. A click handler is attached only while
 * the grid is not scrolling.
 */
package com.garlero.choosemedia.gallery

import android.net.Uri

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixnerex.commonandroid.ui.components.GifBadge
import com.ixnerex.commonandroid.ui.components.PhotoItem
import com.ixnerex.commonandroid.ui.components.VideoDurationBadge

/**
 * Holds the grid-wide inputs, so each cell is drawn by calling invoke with its index inside a
 * LazyGridItemScope.
 */
class PhotoGridItemContent(
    private val items: List<PhotoModel>,
    private val isSelected: (uri: Uri) -> Boolean,
    private val aspectRatio: Float,
    private val cornerRadius: Dp,
    private val state: LazyGridState,
    private val onPhotoClick: (Uri, PhotoModelType) -> Unit,
    private val itemDecorator: @Composable (Uri) -> Unit,
) {
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        val item = items[index]
        // When a photo is selected the target moves from 1.0 to 0.9 and the scale eases there over
        // 300 ms. Deselecting reverses it.
        val animatedScale = animateFloatAsState(
            targetValue = if (isSelected(item.fullUri)) 0.9f else 1.0f,
            animationSpec = tween(durationMillis = 300),
            label = "animatedScale",
        )
        // animatedScale.value is read inside ScaleLayerBlock rather than here, so each animation
        // frame updates the layer instead of recomposing the cell.
        Box(
            modifier = Modifier
                .graphicsLayer ( remember(animatedScale) { ScaleLayerBlock(animatedScale) } )
                .aspectRatio(aspectRatio)
                .then(if (cornerRadius > 0.dp) Modifier.clip(RoundedCornerShape(cornerRadius)) else Modifier)
                .then(if (item.isVideo) Modifier.background(MaterialTheme.colorScheme.surface) else Modifier)
                .then(
                    if (!state.isScrollInProgress) {
                        // Keyed on the callback and the item, so recompositions reuse one click
                        // lambda until either of them changes.
                        val clickAction = remember(onPhotoClick, item) {
                            PhotoClickAction(onPhotoClick, item)
                        }
                        Modifier.clickable(onClick = clickAction)
                    } else Modifier
                )
        ) {
            PhotoItem(
                modifier = Modifier.fillMaxSize(),
                uri = item.fullUri,
                itemDecorator = itemDecorator
            )
            when (item.type) {
                PhotoModelType.IMAGE -> {}
                PhotoModelType.GIF -> GifBadge(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 4.dp)
                )
                PhotoModelType.VIDEO -> {
                    // item.duration is divided by 1000 before formatting, so a duration of 65000
                    // is passed on as 65.
                    VideoDurationBadge(
                        duration = formatDuration((item.duration)/1000),
                        isSelected = isSelected(item.fullUri)
                    )
                }
            }
        }
    }
}
