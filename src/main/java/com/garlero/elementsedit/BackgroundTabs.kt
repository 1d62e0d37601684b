/*
 * Provides two Compose tabs for choosing a background. The image tab passes everything to
 * MaskControl. The colour tab edits a caller-owned ColorState and reports each result through
 * onColorSelected as a BackgroundColor wrapping a GradientColor. It emits from two places: a
 * LaunchedEffect keyed on the colour, which runs on first composition and on every colour change,
 * and the opacity slider's callback. Because ColorState is mutated here and held by the caller,
 * its values outlive recompositions of this tab.
 */
package com.garlero.elementsedit

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.garlero.colorlist.ColorState
import com.garlero.colorlist.ColorListContainer
import com.garlero.colorlist.colorWithAlpha
import com.garlero.colorlist.toColorWithAlpha
import com.garlero.elementsedit.mask.MaskControl
import com.garlero.engine.model.BackgroundColor
import com.garlero.engine.model.GradientColor
import com.garlero.engine.model.SelectedBackGround
import com.ixnerex.commonandroid.ui.components.GoodSlider
import com.ixnerex.localize.R

@Composable
fun BackgroundImageTab(
    modifier: Modifier = Modifier,
    onImageSelected: (String) -> Unit = {},
    selectMedia: ((Uri) -> Unit) -> Unit = {},
    currentSelectedUri: String? = null
) {
    // A null URI becomes an empty string, because MaskControl takes a non-null mask URI.
    MaskControl(
        modifier = modifier,
        currentMaskUri = currentSelectedUri ?: "",
        onMaskSelected = onImageSelected,
        selectMedia = selectMedia
    )
}

@Composable
fun BackgroundColorTab(
    modifier: Modifier = Modifier,
    onColorSelected: (SelectedBackGround) -> Unit = {},
    colorState: ColorState,
    showOpacity: Boolean = true
) {
    val color = colorState.color
    // Only the colour is a key, so changing opacity alone does not restart this effect; the slider
    // callback emits those changes itself.
    LaunchedEffect(color) {
        // Both gradient stops come from the same colorState, and the second carries the current
        // opacity.
        onColorSelected(
            BackgroundColor(
                GradientColor(
                    colorState.colorWithAlpha(),
                    colorState.color.toColorWithAlpha(colorState.opacity)
                )
            )
        )
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ColorListContainer(
            Modifier.fillMaxWidth().padding(start = 16.dp),
            colorState,
            false,
            disableGradient = true
        )
        if (showOpacity) {
            Spacer(Modifier.height(8.dp))
            // The range is 0 to 1 in steps of 0.01, which matches the fraction the opacity label
            // turns into a percent.
            GoodSlider(
                Modifier.fillMaxWidth(),
                0f,
                1f,
                0.01f,
                colorState.opacity
            ) {
                // Opacity is stored before emitting, so the colour sent below already uses the new
                // value.
                colorState.opacity = it
                onColorSelected(
                    BackgroundColor(
                        GradientColor(
                            colorState.colorWithAlpha(),
                            colorState.color.toColorWithAlpha(colorState.opacity)
                        )
                    )
                )
            }
            Spacer(Modifier.height(2.dp))
            // toInt truncates rather than rounds, so an opacity of 0.456 shows as 45%.
            Text(
                "${stringResource(R.string.opacity)}: ${(colorState.opacity * 100).toInt()}%",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
