/*
 * Draws a full-screen loading state: a progress indicator centred in a column, an optional
 * percentage headline and a subtitle chosen by LoadingType, with an optional cancel slot layered
 * over them. A negative percent means progress is unknown, so the default indicator spins without
 * a value and the headline is left out. Zero or more gives a ring filled to percent/100 and a
 * headline formatted with that number. Callers may replace the default ring with their own
 * composable, which receives the same percent.
 */
package com.ixnerex.commonandroid.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnerex.localize.R

@Composable
fun LoadingScreen(
    percent: Int = -1,
    customProgressAnimation: @Composable (ColumnScope.(percent: Int) -> Unit)? = null,
    cancelButton: (@Composable BoxScope.() -> Unit)? = null,
    loadingType: LoadingType = LoadingType.RENDERING,
    contentColor: Color = MaterialTheme.colorScheme.onBackground
) {
    // The cancel slot is added to this Box after the Column, so it draws above the centred content
    // and sits top-start inside the 32 dp padding unless it aligns itself.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The default ring is used only when no custom animation is given; its track is the
            // content colour at 20% opacity.
            customProgressAnimation?.invoke(this, percent)
                ?: DefProgressIndicator(percent, contentColor.copy(alpha = 0.2f))
            Spacer(Modifier.height(32.dp))
            // For UNDEF this adds an empty Text, which still keeps the 8 dp spacer below it.
            if (percent >= 0) {
                val t = when (loadingType) {
                    LoadingType.RENDERING -> stringResource(R.string.rendering_android, percent)
                    LoadingType.DOWNLOADING_MEDIA -> stringResource(R.string.loading_android, percent)
                    LoadingType.UNDEF -> ""
                }
                Text(
                    t,
                    color = contentColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(8.dp))
            }
            // The subtitle is always added, even as an empty string for UNDEF.
            val st = when (loadingType) {
                LoadingType.RENDERING -> stringResource(R.string.progress)
                LoadingType.DOWNLOADING_MEDIA -> stringResource(R.string.loading_subtitle)
                LoadingType.UNDEF -> ""
            }
            Text(
                st,
                color = contentColor,
                textAlign = TextAlign.Center
            )
        }
        cancelButton?.invoke(this)
    }
}

@Composable
private fun DefProgressIndicator(percent: Int, trackColor: Color) {
    if (percent < 0) {
        CircularProgressIndicator(
            modifier = Modifier.size(100.dp),
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = 8.dp,
            trackColor = trackColor,
            strokeCap = StrokeCap.Round
        )
    } else {
        // Keyed on percent so the lambda is rebuilt only when the value changes; 15 fills 0.15 of
        // the ring.
        val progress: () -> Float = remember(percent) {
            { percent.toFloat() / 100f }
        }
        CircularProgressIndicator(
            progress = progress,
            modifier = Modifier.size(100.dp),
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = 8.dp,
            trackColor = trackColor,
            strokeCap = StrokeCap.Round
        )
    }
}

@Preview
@Composable
private fun PrevLoadingScreen() {
    Surface {
        // Covers the unknown case (-1) and several known percentages for each loading type.
        for (i in listOf(-1, 0, 15, 50, 90)) {
            LoadingScreen(i, null, null, LoadingType.RENDERING)
        }
        for (i in listOf(0, 70, 98)) {
            LoadingScreen(i, null, null, LoadingType.DOWNLOADING_MEDIA)
        }
    }
}
