/*
 * Holds composable lambdas for a value slider. The sample keeps its value in remembered state, and
 * the change callback writes each new value back to that state, which recomposes the slider at the
 * new position. The label formatter shows one decimal place followed by "s", so 10f becomes
 * "10.0s" in a locale that uses a dot as the decimal separator.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixnerex.localize.R

internal object `ComposableSingletons$CutomSliderKt` {

    // Sample speed slider from 1 to 15 seconds, starting at 10.
    internal val `lambda$1171609939`: @Composable () -> Unit = {
        val state = remember { mutableStateOf(10f) }
        ValueSlider(
            Modifier.fillMaxWidth(),
            1f,
            15f,
            state.value,
            stringResource(R.string.tool_mode_speed),
            com.ixnerex.commonandroid.R.drawable.ic_text_size,
            { "%.1f".format(it) + "s" },
            { state.value = it }
        )
    }

    /**
     * Thumb drawn as a 20dp circle filled with the primary color and given a 1dp onPrimary
     * outline. It does not read the SliderState, so it looks the same at every value.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    internal val `lambda$_2106364765`: @Composable (SliderState) -> Unit = {
        Box(
            Modifier
                .size(20.dp)
                .background(MaterialTheme.colorScheme.primary, CircleShape)
                .border(1.dp, MaterialTheme.colorScheme.onPrimary, CircleShape)
        )
    }
}
