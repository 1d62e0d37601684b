/*
 * Builds a two-tab editor panel for a border. One tab edits its width with a slider, and the other
 * edits its colour from a list plus an opacity slider. The caller owns both value states, and the
 * sliders write their changes straight into them, so the caller sees each edit on recomposition.
 * Only the chosen tab is local state.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garlero.colorlist.ColorListContainer
import com.garlero.colorlist.ColorState
import com.ixnerex.commonandroid.ui.components.GoodSlider
import com.ixnerex.localize.R

/**
 * Upper bound passed to the width slider, whose range starts at 0.
 */
private const val MAX_BORDER_WIDTH = 50f

@Composable
fun BorderTabContainer(
    modifier: Modifier = Modifier,
    borderColorState: ColorState,
    borderWidthState: MutableState<Float>
) {
    // Kept with remember, so the choice survives recomposition but goes back to WIDTH whenever
    // this composable leaves composition and returns.
    val tabState: MutableState<BorderTab> = remember { mutableStateOf(BorderTab.WIDTH) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Each tab is marked selected by comparing with tabState, and its callback only sets
            // tabState, so exactly one tab shows as selected and a click recomposes the when block
            // below.
            EditorControlCategoryTab(
                text = stringResource(R.string.colors),
                isSelected = tabState.value == BorderTab.COLOR,
                onSelected = { tabState.value =  BorderTab.COLOR }
            )
            Spacer(Modifier.width(8.dp))
            EditorControlCategoryTab(
                text = stringResource(R.string.width),
                isSelected = tabState.value == BorderTab.WIDTH,
                onSelected = { tabState.value =  BorderTab.WIDTH }
            )
        }
        Spacer(Modifier.height(8.dp))
        // Only the selected branch is composed. Switching tabs loses no edits, because the values
        // live in the caller's states rather than in these controls.
        when (tabState.value) {
           BorderTab.WIDTH -> Column(
               modifier = Modifier.fillMaxWidth(),
               horizontalAlignment = Alignment.CenterHorizontally
           ) {
               // Reads the current width and writes every new slider value back into
               // borderWidthState, within 0 to MAX_BORDER_WIDTH.
               GoodSlider(
                   Modifier.fillMaxWidth(),
                   0f,
                   MAX_BORDER_WIDTH,
                   0.5f,
                   borderWidthState.value,
                   { borderWidthState.value = it }
               )
               Spacer(Modifier.height(2.dp))
               Text(
                   text = "${stringResource(R.string.stroke_width)}: ${borderWidthState.value.formatSize()} px",
                   style = MaterialTheme.typography.bodyMedium
               )
           }
           BorderTab.COLOR -> Column(
               modifier = Modifier.fillMaxWidth(),
               horizontalAlignment = Alignment.CenterHorizontally
           ) {
               // Edits borderColorState directly, with the colour picker turned off.
               ColorListContainer(
                   Modifier.fillMaxWidth().padding(start = 16.dp),
                   borderColorState,
                   true,
                   useColorPicker = false
               )
               Spacer(Modifier.height(8.dp))
               // Opacity slider spans 0 to 1 and writes into borderColorState.opacity.
               GoodSlider(
                   Modifier.fillMaxWidth(),
                   0f,
                   1f,
                   0.01f,
                   borderColorState.opacity,
                   { borderColorState.opacity = it }
               )
               Spacer(Modifier.height(2.dp))
               // toInt truncates, so an opacity of 0.456 gives 45.6 and shows as 45%.
               Text(
                   text = "${stringResource(R.string.opacity)}: ${(borderColorState.opacity * 100f).toInt()}%",
                   style = MaterialTheme.typography.bodyMedium
               )
           }
        }

    }
}
