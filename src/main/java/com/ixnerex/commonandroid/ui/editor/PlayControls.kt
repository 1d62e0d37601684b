/*
 * A Compose control row pairs a play/pause button with a progress slider, and both write to state
 * objects the caller owns, so the caller's animation reacts to them. The button flips
 * animateState, and the slider writes animationProgressState directly. When targetState holds an
 * element, a translucent overlay covers the row and takes its touches. The two previews render the
 * enabled and disabled looks.
 */
package com.ixnerex.commonandroid.ui.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garlero.engine.scene.StageElement
import com.ixnerex.commonandroid.R

/**
 * Opacity for disabled slider parts; the thumb is also composited over the background so it stays
 * opaque rather than showing through.
 */
private const val DisabledAlpha = 0.38f

@Composable
fun ReelyPlayControls(
    modifier: Modifier = Modifier,
    animateState: MutableState<Boolean>,
    animationProgressState: MutableState<Float>,
    targetState: State<StageElement?> = mutableStateOf(null),
    enabled: Boolean = true,
) {
    // The outer Box lets the overlay use matchParentSize to cover exactly the row's bounds.
    Box(modifier = modifier) {
        Row(
            Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                onClick = {
                    if (!animateState.value) {
                        // Starting playback always rewinds: paused at 0.6, a tap sets progress to
                        // 0 and then turns animateState on; pausing leaves progress where it is.
                        animationProgressState.value = 0f
                    }
                    animateState.value = !animateState.value
                },
                enabled = enabled
            ) {
                // The icon and its description are read from animateState, so they swap on each
                // toggle.
                Icon(
                    painter = painterResource(
                        id = if (animateState.value) {
                            R.drawable.ic_pause
                        } else {
                            R.drawable.ic_play
                        }
                    ),
                    contentDescription = if (animateState.value) "pause" else "play",
                )
            }
            Spacer(Modifier.width(8.dp))
            // With the default 0f..1f range, progress is a fraction; dragging writes it straight
            // into the caller's state, even while animateState is true.
            Slider(
                value = animationProgressState.value,
                onValueChange = { animationProgressState.value = it },
                modifier = Modifier.weight(1f),
                enabled = enabled,
                colors = SliderDefaults.colors(
                    thumbColor = MaterialTheme.colorScheme.onBackground,
                    activeTrackColor = MaterialTheme.colorScheme.primary,
                    inactiveTrackColor = MaterialTheme.colorScheme.secondaryContainer,
                    disabledThumbColor = MaterialTheme.colorScheme.onBackground
                        .copy(alpha = DisabledAlpha)
                        .compositeOver(MaterialTheme.colorScheme.background),
                    disabledActiveTrackColor = MaterialTheme.colorScheme.primary
                        .copy(alpha = DisabledAlpha),
                    disabledInactiveTrackColor = MaterialTheme.colorScheme.secondaryContainer
                        .copy(alpha = DisabledAlpha),
                )
            )
        }

        // Reading targetState.value here recomposes the overlay in or out whenever it changes;
        // with the default state it stays null, so no overlay.
        if (targetState.value != null) {
            // Drawn after the Row, this Box sits on top; the empty pointerInput makes it a hit
            // target so touches land on it instead of the controls beneath.
            Box(
                Modifier
                    .matchParentSize()
                    .background(MaterialTheme.colorScheme.background.copy(alpha = 0.5f))
                    .pointerInput(Unit) {
                    }
            )
        }
    }
}

/**
 * Preview with controls enabled, paused at zero progress.
 */
@Preview(showBackground = true)
@Composable
fun playControlsPreview() {
    MaterialTheme {
        ReelyPlayControls(
            animateState = mutableStateOf(false),
            animationProgressState = mutableFloatStateOf(0f),
        )
    }
}

/**
 * Preview showing the DisabledAlpha colors with enabled set to false.
 */
@Preview(showBackground = true)
@Composable
fun playControlsDisabledPreview() {
    MaterialTheme {
        ReelyPlayControls(
            animateState = mutableStateOf(false),
            animationProgressState = mutableFloatStateOf(0f),
            enabled = false,
        )
    }
}
