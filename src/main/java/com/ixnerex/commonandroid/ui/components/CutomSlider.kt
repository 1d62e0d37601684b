/*
 * Draws horizontal sliders in Compose that report a 0..1 fraction, with a range-based entry point
 * that maps minValue..maxValue onto that fraction. The range ValueSlider converts its value to a
 * progress and forwards to the progress ValueSlider. That one reads colors from
 * LocalSliderAppearance, draws the track through CustomSlider, and overlays arrows, an optional
 * icon, the title and a formatted value. CustomSlider turns taps and horizontal drags into clamped
 * fractions but keeps no progress of its own, so callers must pass the new progress back in for
 * the fill to move. ValueSliderM3 puts a title and value header above a Material3 Slider.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.ixnerex.commonandroid.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnerex.commonandroid.R
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Static composition local, so a new provided appearance recomposes the whole subtree under the
 * provider; without a provider each slider uses a default SliderAppearance().
 */
val LocalSliderAppearance: ProvidableCompositionLocal<SliderAppearance> = staticCompositionLocalOf {
    SliderAppearance()
}

/**
 * Renders only an empty Surface, so this preview shows no slider.
 */
@Preview
@Composable
private fun sliderPreview() {
    Surface {
    }
}
///Custom slider working in the minValue..maxValue range.
@Composable
fun ValueSlider(
    modifier: Modifier = Modifier,
    minValue: Float,
    maxValue: Float,
    currentValue: Float = minValue + (maxValue - minValue) / 2f,
    title: String = "Slider",
    @DrawableRes iconRes: Int? = null,
    valueTransform: ((Float) -> String)? = null,
    onValueChanged: (Float) -> Unit = {}
) {
    // minValue and maxValue must differ, since both conversions divide or scale by their
    // difference. Example: min 0, max 200, current 50 gives progress 0.25, and a reported fraction
    // of 0.5 becomes 100. A non-null transform lambda is always passed, so with no valueTransform
    // the value text is an empty string.
    ValueSlider(
        modifier = modifier,
        progress = (currentValue - minValue) / (maxValue - minValue),
        title = title,
        iconRes = iconRes,
        valueTransform = { valueTransform?.invoke(it * (maxValue - minValue) + minValue) ?: "" },
        onValueChanged = { onValueChanged.invoke(it * (maxValue - minValue) + minValue) }
    )
}


@Composable
fun ValueSlider(
    modifier: Modifier = Modifier,
    progress: Float = 0.5f,
    title: String = "Slider",
    @DrawableRes iconRes: Int? = null,
    valueTransform: ((Float) -> String)? = null,
    onValueChanged: (Float) -> Unit = {}
) {
    // Read once per composition; colors change only when this composable recomposes under a
    // different provider.
    val appearance = LocalSliderAppearance.current
    // CustomSlider's pointerInput is keyed on Unit and keeps the first callback it captured;
    // reading through this state makes that old callback still reach the latest onValueChanged.
    val onValueChange = rememberUpdatedState(onValueChanged)
    // The minimum size applies only when the caller's constraints allow it; the track below fills
    // whatever size the Box ends up with.
    Box(modifier = modifier.defaultMinSize(minWidth = 120.dp, minHeight = 36.dp)) {
        // The displayed text is derived from the progress passed in at each composition.
        var value: String? = valueTransform?.invoke(progress)
        CustomSlider(
            modifier = Modifier
                .matchParentSize(),
            progress = progress,
            activeColor = appearance.sliderActiveColor,
            backColor = appearance.sliderBackgroundColor,
            borderColor = appearance.sliderBorderColor,
            onValueChanged = {
                value = valueTransform?.invoke(it)
                (onValueChange.value).invoke(it)
            }
        )
        // Title text uses the appearance content color, matching the icon tints below.
        ProvideTextStyle(
            TextStyle(color = appearance.sliderContentColor)
        ) {
            // The label row is centered over the track and does not take pointer input, so touches
            // still reach the slider underneath.
            Row(
                modifier = Modifier
                    .align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painterResource(R.drawable.ic_slider_left_arrow),
                    contentDescription = "",
                    tint = appearance.sliderContentColor
                )
                // This gap and the next one are added even when there is no icon.
                Spacer(modifier = Modifier.width(3.dp))
                iconRes?.let {
                    Icon(
                        painterResource(iconRes),
                        contentDescription = "",
                        tint = appearance.sliderContentColor
                    )
                }
                Spacer(modifier = Modifier.width(3.dp))
                Text(text = title, textAlign = TextAlign.Center)
                Spacer(modifier = Modifier.width(4.dp))
                Icon(
                    painterResource(R.drawable.ic_slider_right_arrow),
                    contentDescription = "",
                    tint = appearance.sliderContentColor
                )
            }
            // Right-aligned 32 dp in from the end edge, drawn over the track alongside the
            // centered label row.
            value?.let {
                Text(
                    text = it, modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 32.dp)
                )
            }
        }

    }
}

@Composable
fun ValueSliderM3(
    modifier: Modifier = Modifier,
    progress: Float = 0.5f,

    title: String? = null,
    valueTransform: ((Float) -> String)? = null,
    onValueChanged: (Float) -> Unit = {}
) {
    // The header value is computed from progress on each composition.
    var value: String? = valueTransform?.invoke(progress)

    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title ?: "",
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            // Weighted spacer pushes the value text to the right edge, leaving the title on the
            // left.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = value ?: "",

                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        // Uses Slider's default 0..1 range, so progress and the reported values are fractions, as
        // in the custom slider.
        Slider(value = progress, onValueChange = {
            value = valueTransform?.invoke(it)
            onValueChanged(it)
        }, modifier = Modifier.height(20.dp), colors = SliderDefaults.colors(
            activeTrackColor = MaterialTheme.colorScheme.primary,
            inactiveTrackColor = MaterialTheme.colorScheme.secondary
        ), thumb = {
            Spacer(
                modifier = Modifier
                    .size(20.dp)
                    .background(MaterialTheme.colorScheme.primary, CircleShape)
            )
        })
    }

}

/**
 * Draws a pill-shaped track whose fill width is progress times the track width, and reports the
 * touched position as a fraction through onValueChanged.
 */
@Composable
private fun CustomSlider(
    modifier: Modifier = Modifier,
    progress: Float = 0.5f,
    activeColor: Color = MaterialTheme.colorScheme.primary,
    backColor: Color = MaterialTheme.colorScheme.background,
    borderColor: Color? = null,
    onValueChanged: (Float) -> Unit = {},
) {
    // Holds the last pixel width read by the gesture handlers; the zero check prevents dividing by
    // zero before layout.
    var width by remember { mutableStateOf(0f) }
    Box(modifier = modifier) {
        Box(modifier = Modifier
            .matchParentSize()
            .pointerInput(Unit) {
                // Reports the touched position as a fraction of the slider width.
                coroutineScope {
                    // The size is read when the gesture block starts and again on each event.
                    width = size.width.toFloat()
                    // Tap and drag detection run in separate coroutines so both listen on the same
                    // pointer input at once.
                    launch {
                        detectTapGestures { offset ->
                            width = size.width.toFloat()
                            if (width > 0f) {
                                // Example: width 300 px and a tap at x = 75 gives 0.25.
                                onValueChanged((offset.x / width).coerceIn(0f, 1f))
                            }
                        }
                    }
                    launch {
                        // Each drag event reports the absolute finger position, not the delta;
                        // dragging past either edge, e.g. x = -20, is clamped to 0.
                        detectHorizontalDragGestures { change, _ ->
                            width = size.width.toFloat()
                            if (width > 0f) {
                                onValueChanged((change.position.x / width).coerceIn(0f, 1f))
                            }
                        }
                    }
                }
            }
        ) {

            Spacer(
                modifier = Modifier
                    .matchParentSize()
                    .drawWithCache {
                        // A radius of half the height gives fully rounded ends.
                        val cornerRadius = CornerRadius(size.height / 2)
                        // Drawing order is background, then fill, then border, so the border stays
                        // on top.
                        onDrawBehind {
                            drawRoundRect(
                                color = backColor,
                                size = size,
                                cornerRadius = cornerRadius
                            )
                            // The fill is a full-size rounded rect clipped at progress. The left
                            // end keeps the track's rounding and the right side is cut straight;
                            // width 200 and progress 0.3 clip at 60 px.
                            clipRect(
                                left = 0f,
                                top = 0f,
                                right = (size.width * progress),
                                bottom = size.height,
                            ) {

                                drawRoundRect(
                                    activeColor,
                                    size = size,
                                    cornerRadius = cornerRadius
                                )
                            }
                            // Optional 1 px outline, drawn only when a border color is given.
                            borderColor?.let { color ->
                                drawRoundRect(
                                    color = color,
                                    size = size,
                                    cornerRadius = cornerRadius,
                                    style = Stroke(width = 1f)
                                )
                            }
                        }
                    }
            )

        }
    }
}
