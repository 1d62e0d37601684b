/*
 * Renders a labelled Material 3 slider with a header row, which holds an optional title and the
 * current value as a percentage, and a description line underneath. The caller owns the value:
 * each drag is passed to onValueChange, and the thumb and percentage only move when the caller
 * supplies the new value on the next recomposition.
 */
package com.garlero.rolly.designsystem.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.text.NumberFormat

import kotlin.ranges.ClosedFloatingPointRange

/**
 * Shared by every RollySlider. Formats the raw value as a whole percentage in the default locale,
 * so 0.25 shows as "25%" and 0.456 rounds to "46%".
 */
private val percentFormatter: NumberFormat =
    NumberFormat.getPercentInstance().apply {
        maximumFractionDigits = 0
    }


@Composable
fun RollySlider(
    modifier: Modifier = Modifier,
    value: Float,
    onValueChange: (Float) -> Unit,
    title: String = "",
    description: String = "",
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f

) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // A blank title is skipped, but the Spacer and the percentage are still drawn, so the
            // readout stays at the right edge.
            if (title.isNotBlank()) {
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontWeight = FontWeight.Medium,
                )
            }
            // Weight 1f takes all leftover width in the Row, which pushes the percentage Text to
            // the end.
            Spacer(Modifier.weight(1f))
            Text(
                text = percentFormatter.format(value),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontWeight = FontWeight.Medium,
            )
        }

        // Slider and description sit in the Column under the header row, so the caller's modifier
        // places and sizes all three together.
        Slider(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            valueRange = valueRange
        )


        // Unlike the title, the description has no blank check, so it is always composed, even
        // when empty.
        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp),

            lineHeight = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
