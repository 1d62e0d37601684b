/*
 * Edits the round radius of an element clip through a slider bound to a shared MutableState. Each
 * slider change writes a new ElementClipConfig made with copy(), so every reader of that state
 * recomposes. The preview starts from a SQUARE clip.
 */
package com.garlero.elementsedit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garlero.engine.scene.sticker.ClipType
import com.garlero.engine.scene.sticker.ElementClipConfig
import com.ixnerex.commonandroid.ui.components.GoodSlider

/**
 * Upper bound of the slider range, so roundRadius set here stays within 0 to 400.
 */
private const val maxRadius = 400f

@Composable
fun ClipConfigControls(clipConfigState: MutableState<ElementClipConfig>, hideShapes: Boolean = false) {
    Column(
            modifier = Modifier
                    .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only SQUARE and NONE clips get the radius controls. For any other type the Column
        // returns early and draws nothing.
        if (clipConfigState.value.type != ClipType.SQUARE &&
                clipConfigState.value.type != ClipType.NONE) return@Column
        // The config is replaced rather than mutated, so the MutableState sees a new value and
        // triggers recomposition.
        GoodSlider(
                minValue = 0f,
                maxValue = maxRadius,
                cellPrice = 2f,
                currentValue = clipConfigState.value.roundRadius,
                onChanged = { value ->
                    clipConfigState.value = clipConfigState.value.copy(roundRadius = value)
                }
        )
        // toInt() truncates the shown value, so a radius of 12.7 displays as "12px".
        Text(
                text = "${clipConfigState.value.roundRadius.toInt()}px",
                style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Preview
@Composable
private fun prev() {
    ClipConfigControls(
            remember { mutableStateOf(ElementClipConfig(ClipType.SQUARE)) },
            hideShapes = false
    )
}
