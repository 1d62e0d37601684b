/*
 * Draws a row of four fixed aspect-ratio choices for the editor settings. RatioRow holds no state:
 * it is given the current selection and reports taps through onRatioChanged, so the caller must
 * store the new value for the highlight to move. Each RatioItem draws a tile whose height comes
 * from its ratio and a fixed width, with a caption below it.
 */
package com.garlero.watermark.ui.editor.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.watermark.ui.theme.TomarkTheme
import com.garlero.watermark.ui.utils.tomarkGradientBackground
import com.ixnerex.commonandroid.compose.PreviewPixel
import com.ixnerex.commonandroid.ui.components.ratio.EditorRatio

@Composable
fun RatioRow(
    modifier: Modifier = Modifier,
    selectedRatio: EditorRatio,
    onRatioChanged: (EditorRatio) -> Unit = {}
) {
    // Bottom alignment keeps the captions on one line even though the tiles differ in height, and
    // the 16dp gaps centre the whole group.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
    ) {

        // This call order sets the left-to-right order; if selectedRatio equals none of the four,
        // no tile is highlighted.
        RatioItem(
            ratio = EditorRatio.RATIO_16_9,
            isSelected = selectedRatio == EditorRatio.RATIO_16_9,
            onClick = { onRatioChanged(EditorRatio.RATIO_16_9) }
        )
        RatioItem(
            ratio = EditorRatio.RATIO_3_4,
            isSelected = selectedRatio == EditorRatio.RATIO_3_4,
            onClick = { onRatioChanged(EditorRatio.RATIO_3_4) }
        )
        RatioItem(
            ratio = EditorRatio.RATIO_1_1,
            isSelected = selectedRatio == EditorRatio.RATIO_1_1,
            onClick = { onRatioChanged(EditorRatio.RATIO_1_1) }
        )
        RatioItem(
            ratio = EditorRatio.RATIO_9_16,
            isSelected = selectedRatio == EditorRatio.RATIO_9_16,
            onClick = { onRatioChanged(EditorRatio.RATIO_9_16) }
        )
    }
}

@Composable
private fun RatioItem(
    ratio: EditorRatio,
    isSelected: Boolean = false,
    onClick: () -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // aspectRatio takes width over height, so a ratio value of 0.75 gives a tile about 44 /
        // 0.75 ≈ 58.7dp tall; Compose requires the value to be above zero.
        val sizeModifier = Modifier
            .width(44.dp)
            .aspectRatio(ratio.ratio)
            .clip(RoundedCornerShape(6.dp))

        // Both branches extend sizeModifier, so the fill is added after the clip and takes its
        // rounded corners.
        val backgroundModifier = if (isSelected) {
            sizeModifier.tomarkGradientBackground()
        } else {
            sizeModifier.background(MaterialTheme.colorScheme.surface)
        }

        // Because clickable comes after the clip, the touch area and ripple follow the rounded
        // tile.
        Box(
            modifier = backgroundModifier
                .clickable(
                    onClick = onClick
                ),
            contentAlignment = Alignment.TopStart
        )
        {
            // The selected tile swaps the tint to the background colour so the icon stays readable
            // on the gradient.
            Icon(
                modifier = Modifier
                    .align(Alignment.Center),
                painter = painterResource(ratio.icon),
                contentDescription = null,
                tint = if (isSelected)
                    MaterialTheme.colorScheme.background
                else MaterialTheme.colorScheme.onBackground
            )
        }

        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = ratio.title,
            fontSize = 11.sp,
            color = MaterialTheme.colorScheme.onBackground
        )
    }
}

@PreviewPixel
@Composable
fun StyleRatiosPreview() {
    TomarkTheme {
        // The preview shows the 3:4 tile selected.
        RatioRow(selectedRatio = EditorRatio.RATIO_3_4, onRatioChanged = {})
    }
}
