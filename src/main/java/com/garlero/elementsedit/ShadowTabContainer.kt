/*
 * Renders a shadow editor: a row of four category tabs and, below it, the controls for whichever
 * tab is selected. The selection is held in remembered local state. Each tab's click lambda writes
 * that state, and the when block reads it to pick one panel. Every edit goes straight into the two
 * caller-owned objects: colour and opacity into the ColorState, and blur radius, distance and
 * angle into the ShadowState. Picking a colour while transparent() reports true also fills in
 * opacity and the three geometry values, so a first colour choice yields a visible shadow.
 */
package com.garlero.elementsedit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.garlero.colorlist.ColorListContainer
import com.garlero.colorlist.ColorState
import com.garlero.colorlist.transparent
import com.ixnerex.commonandroid.ui.components.GoodSlider
import com.ixnerex.commonandroid.ui.components.ShadowState
import com.ixnerex.localize.R

/**
 * Holds no shadow values of its own, only the tab choice. Everything the user changes is written
 * into shadowColorState and shadowState, which the caller passes in and keeps.
 */
@Composable
fun ShadowTabContainer(
    modifier: Modifier = Modifier,
    shadowColorState: ColorState,
    shadowState: ShadowState
) {
    // Starts on the colour tab. remember keeps the choice across recompositions but not once this
    // composable leaves composition, and it is not saved the way rememberSaveable would save it.
    val selectedTab = remember { mutableStateOf(ShadowTab.COLOR) }

    Column(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Each tab gets its label, whether it is the current one, and a lambda that switches
            // the selection. The four calls differ only in the label and the enum constant.
            EditorControlCategoryTab(
                stringResource(R.string.colors),
                selectedTab.value == ShadowTab.COLOR
            ) { selectedTab.value = ShadowTab.COLOR }
            Spacer(Modifier.width(8.dp))
            EditorControlCategoryTab(
                stringResource(R.string.blur),
                selectedTab.value == ShadowTab.BLUR
            ) { selectedTab.value = ShadowTab.BLUR }
            Spacer(Modifier.width(8.dp))
            EditorControlCategoryTab(
                stringResource(R.string.tool_distance),
                selectedTab.value == ShadowTab.DISTANCE
            ) { selectedTab.value = ShadowTab.DISTANCE }
            Spacer(Modifier.width(8.dp))
            EditorControlCategoryTab(
                stringResource(R.string.tool_angle),
                selectedTab.value == ShadowTab.ANGLE
            ) { selectedTab.value = ShadowTab.ANGLE }
        }
        Spacer(Modifier.height(8.dp))

        // Only one panel is composed at a time. Hidden panels' controls do not exist, but their
        // values stay in the state objects and reappear when the tab is chosen again.
        when (selectedTab.value) {
            ShadowTab.COLOR -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Inside onColorClick, transparency is read before the new colour is assigned.
                    // Checking after the assignment would test the new colour, not the one being
                    // replaced.
                    ColorListContainer(
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp),
                        shadowColorState,
                        true,
                        false,
                        true,
                        false,
                        onColorClick = { newColor ->
                            val wasTransparent = shadowColorState.transparent()
                            shadowColorState.color = newColor
                            // Giving a transparent shadow a color also applies default shadow parameters
                            if (wasTransparent) {
                                // With these defaults, the opacity slider below appears at once,
                                // and its label reads 30%.
                                shadowColorState.opacity = 0.3f
                                shadowState.blurRadius = 25f
                                shadowState.distance = 20f
                                shadowState.angle = 40f
                            }
                        }
                    )

                    // The slider and its label are composed only while opacity is above zero, so
                    // an opacity of 0 hides them entirely.
                    if (shadowColorState.opacity > 0f) {
                        Spacer(Modifier.height(8.dp))
                        GoodSlider(
                            Modifier.fillMaxWidth(),
                            0.01f,
                            1.0f,
                            0.01f,
                            shadowColorState.opacity
                        ) {
                            shadowColorState.opacity = it
                        }
                        Spacer(Modifier.height(2.dp))
                        // The percentage is truncated, not rounded: an opacity of 0.305 gives
                        // 30.5, which toInt turns into 30%.
                        Text(
                            text = stringResource(R.string.opacity) + ": " + (shadowColorState.opacity * 100).toInt() + "%",
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }

            ShadowTab.BLUR -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each slider's change lambda writes straight into shadowState, so the label
                    // below shows the new value on the next recomposition.
                    GoodSlider(
                        Modifier.fillMaxWidth(),
                        1f,
                        100f,
                        1f,
                        shadowState.blurRadius
                    ) {
                        shadowState.blurRadius = it
                    }
                    Spacer(Modifier.height(2.dp))
                    // toInt truncates toward zero, so a blur radius of 24.9 is labelled 24 px.
                    Text(
                        text = stringResource(R.string.blur) + ": " + shadowState.blurRadius.toInt() + " px",
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            ShadowTab.DISTANCE -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    GoodSlider(
                        Modifier.fillMaxWidth(),
                        0f,
                        200f,
                        1f,
                        shadowState.distance
                    ) {
                        shadowState.distance = it
                    }
                    Spacer(Modifier.height(2.dp))
                    // The distance label is truncated the same way: 19.99 shows as 19 px.
                    Text(
                        text = stringResource(R.string.tool_distance) + ": " + shadowState.distance.toInt() + " px",
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            ShadowTab.ANGLE -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Angles can be negative here. Because toInt truncates toward zero, -12.7 is
                    // labelled -12° and 12.7 is labelled 12°.
                    GoodSlider(
                        Modifier.fillMaxWidth(),
                        -179f,
                        180f,
                        1f,
                        shadowState.angle
                    ) {
                        shadowState.angle = it
                    }
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = stringResource(R.string.tool_angle) + ": " + shadowState.angle.toInt() + "°",
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}
