package com.garlero.elementsedit

import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garlero.colorlist.ColorListContainer
import com.garlero.colorlist.ColorState
import com.garlero.engine.filters.LutFilterData
import com.garlero.engine.model.GradientColor
import com.garlero.engine.scene.StageColorableElement
import com.ixnerex.commonandroid.ui.components.GoodSlider
import com.ixnerex.localize.R

@Composable
fun ColorableElementConfig(modifier: Modifier = Modifier, target: StageColorableElement) {
    // Starts from the element's current colour; edits are written back by bindColorToColorableElement.
    val colorState =
        remember {
            ColorState(
                GradientColor(0)
            ).apply {
                val elementColor = target.color
                color =
                    GradientColor(
                        elementColor.color,
                        elementColor.toColor,
                    )
                opacity = elementColor.opacity
            }
        }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ColorListContainer(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp),
            colorState = colorState,
            showOpacity = true,
            editTextButton = false,
        )
        GoodSlider(
            Modifier.fillMaxWidth(),
            0f,
            1f,
            0.01f,
            colorState.opacity,
            remember(colorState) { { new: Float -> colorState.opacity = new } },
        )
        Spacer(Modifier.height(2.dp))
        // Opacity is a 0..1 fraction shown as a truncated percent, e.g. 0.456 -> "45%".
        Text(
            text = stringResource(R.string.opacity) + ": " + (colorState.opacity * 100).toInt() + "%",
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    bindColorToColorableElement(target, colorState)
}

/**
 * One decimal, rounded, in the default locale, e.g. 12.35f -> "12.4", or "12,4" where the comma is
 * the decimal separator.
 */
fun Float.formatSize(): String =
    String.format("%.1f", this)

// region LUT Filter Configuration
private fun readLutFilter(state: MutableState<LutFilterData>): LutFilterData = state.value
private fun readFilterStrength(state: MutableFloatState): Float = state.floatValue
private fun onLutFilterPicked(
    function: (LutFilterData, Float, Context) -> Unit,
    context: Context,
    strength: MutableFloatState,
    selected: MutableState<LutFilterData>,
    filter: LutFilterData,
) {
    // Below API 33 a pick is ignored: the filter is not applied and the selection stays unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The filter is applied before the selection is recorded, so if this call throws, the
        // selection keeps its old value. The current strength is passed along, so switching
        // filters keeps the chosen strength.
        function(filter, readFilterStrength(strength), context)
        selected.writeLutFilter(filter)
    }
}

private fun MutableState<LutFilterData>.writeLutFilter(value: LutFilterData) {
    this.value = value
}

private fun MutableFloatState.writeFilterStrength(value: Float) {
    floatValue = value
}
// endregion
