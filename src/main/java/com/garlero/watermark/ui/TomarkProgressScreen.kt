/*
 * Shows a progress screen and a percent-driven progress graphic. TomarkProgressScreen hands the
 * percent and loading type to the library LoadingScreen inside a Box. TomarkProgressAnimation
 * stacks two drawables, with the filled one sized from the percent.
 */
package com.garlero.watermark.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garlero.watermark.R
import com.ixnerex.commonandroid.ui.LoadingScreen
import com.ixnerex.commonandroid.ui.LoadingType

/**
 * The percent is passed through unchanged, and loadingType falls back to DOWNLOADING_MEDIA when
 * callers omit it.
 */
@Composable
fun TomarkProgressScreen(percent: Int, loadingType: LoadingType = LoadingType.DOWNLOADING_MEDIA) {
    Box(
        modifier = Modifier.pointerInput(Unit) {}
    ) {
        LoadingScreen(
            percent = percent,
            ComposableSingletonsTomarkProgressScreenKt.`lambda$367539545`,
            loadingType = loadingType
        )
    }
}

/**
 * Dividing by 100f keeps the fraction in floating point, so a percent of 50 gives a 32 dp overlay
 * instead of the zero that integer division would give.
 */
@Composable
internal fun TomarkProgressAnimation(percent: Int) {
    Box(
        modifier = Modifier
            .size(64.dp, 64.dp)
    ) {
        // The base image fills the whole 64 dp square, and the filled image is drawn on top
        // because later Box children draw over earlier ones.
        Image(
            painter = painterResource(R.drawable.ic_rendering_progress),
            contentDescription = null,
            modifier = Modifier
                .size(64.dp, 64.dp),
            alignment = Alignment.TopCenter
        )
        // Filled overlay grows from the top in proportion to the percent value
        Image(
            painter = painterResource(R.drawable.ic_rendering_progress_filled),
            contentDescription = null,
            modifier = Modifier
                .width(64.dp)
                .height(64.dp * (percent / 100f)),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillWidth
        )
    }
}

@Preview
@Composable
private fun TomarkProgressPreview() {
    // Previews the screen at the halfway value with the default loading type.
    TomarkProgressScreen(50)
}
