/*
 * Draws timing values as small rounded text chips. TimeIndicatorsRow lays out three TimeIndicator
 * chips in a row, in the order start, duration and end, and highlights only the duration chip.
 * TimeIndicator formats a single number and styles its chip.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnerex.commonandroid.compose.PreviewPixel

@Composable
fun TimeIndicatorsRow(
    modifier: Modifier = Modifier,
    startPositionSeconds: Float,
    endPositionSeconds: Float,
    durationSeconds: Float,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The caller's modifier is applied to each chip, not to the Row, so any size or padding
        // set on it repeats on all three chips.
        TimeIndicator(modifier = modifier, seconds = startPositionSeconds, active = false)
        TimeIndicator(modifier = modifier, seconds = durationSeconds, active = true)
        TimeIndicator(modifier = modifier, seconds = endPositionSeconds, active = false)
    }
}

@Composable
fun TimeIndicator(
    modifier: Modifier = Modifier,
    seconds: Float,
    active: Boolean = false,
) {
    // Numbers show with one decimal, so 10f becomes "10.0", using the default locale's decimal
    // separator. Clip comes before background so the fill gets rounded corners, and padding comes
    // after it so the fill also covers the padding.
    Text(
        text = String.format("%.1f", seconds),
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(if (active) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
    )
}

@PreviewPixel
@Composable
fun TimeIndicatorsRowPreview() {
    TimeIndicatorsRow(
        modifier = Modifier,
        startPositionSeconds = 0f,
        endPositionSeconds = 10f,
        durationSeconds = 10f,
    )
}
