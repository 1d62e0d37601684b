/*
 * Building blocks for media grids: an image cell loaded with Coil, small text badges laid over
 * cells, and a shimmering grid shown while content loads. PhotoItem lets callers draw over the
 * image, the GIF and duration badges share one private Badge style, and ImageAction names what was
 * chosen for an image.
 */
package com.ixnerex.commonandroid.ui.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

/** What the user chose to do with an image of a list. */
enum class ImageAction {
    SELECT,
    COPY,
    DOWNLOAD
}

/**
 * A cropped image of a media grid; itemDecorator draws over it (e.g. a selection mark).
 */
@Composable
fun PhotoItem(
    modifier: Modifier = Modifier,
    uri: Uri,
    itemDecorator: @Composable (Uri) -> Unit = {}
) {
    // The Box gets its size from modifier and the decorator, not from the image, because
    // matchParentSize does not take part in sizing; callers must size it.
    Box(modifier = modifier) {
        AsyncImage(
            model = uri,
            contentDescription = "photo",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )
        // Drawn after the image, so the decorator sits on top.
        itemDecorator(uri)
    }
}

@Composable
private fun Badge(text: String, modifier: Modifier, background: Color) {
    // Clip comes before background so the fill has rounded corners, and padding comes last so it
    // stays inside the coloured area.
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .background(background)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = Color.White,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold
    )
}

@Composable
fun GifBadge(modifier: Modifier = Modifier) {
    Badge("GIF", modifier, Color.Black.copy(alpha = 0.6f))
}

/**
 * The duration of a video in the bottom-end corner; highlighted while the video is selected.
 */
@Composable
fun BoxScope.VideoDurationBadge(
    duration: String,
    isSelected: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Trimmed so stray spaces in the duration text do not widen the badge; it is inset 4dp from
    // the bottom-end corner of the enclosing Box.
    Badge(
        duration.trim(),
        modifier
            .align(Alignment.BottomEnd)
            .padding(4.dp),
        if (isSelected) MaterialTheme.colorScheme.primary else Color.Black.copy(alpha = 0.6f)
    )
}

/**
 * Shimmering cells shown while a grid loads; sized like the cells that replace them.
 */
@Composable
fun GridLoadingShimmer(
    modifier: Modifier = Modifier,
    cells: GridCells,
    padding: Dp = 0.dp,
    aspectRatio: Float = 1f,
    corners: Shape = RoundedCornerShape(8.dp),
    count: Int = 24
) {
    val color = MaterialTheme.colorScheme.surfaceVariant
    // Scrolling is off and exactly count cells are drawn; the default is 24.
    LazyVerticalGrid(columns = cells, modifier = modifier, userScrollEnabled = false) {
        items(count) {
            // Padding is applied before fillMaxWidth, so the aspect ratio uses the padded width:
            // with three columns across 360dp and 4dp padding, each placeholder is 112dp wide and,
            // at ratio 1, 112dp tall.
            Spacer(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxWidth()
                    .aspectRatio(aspectRatio)
                    .placeholder(
                        visible = true,
                        color = color,
                        shape = corners,
                        highlight = PlaceholderHighlight.shimmer(highlightColor = color.copy(alpha = 0.4f))
                    )
            )
        }
    }
}
