/*
 * Adds a fill-colour editor to a column: a colour list with no picker but with a no-colour choice,
 * then an opacity slider, both bound to the same ColorState, so a change made through either is
 * seen through that one object.
 */
package com.garlero.textedit.editui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.garlero.colorlist.ColorListContainer
import com.garlero.colorlist.ColorState
import com.garlero.textedit.R
import com.ixnerex.commonandroid.ui.components.ValueSlider

@Composable
fun ColumnScope.simplifiedEditUI(fillColorState: ColorState) {
    ColorListContainer(
        colorState = fillColorState,
        useColorPicker = false,
        useNoColor = true,
    )
    Spacer(modifier = Modifier.height(8.dp))
    // Shows opacity as a truncated whole percent, so 0.456 becomes 45%, and each slider move
    // writes straight back into fillColorState.opacity.
    ValueSlider(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .padding(horizontal = 16.dp, vertical = 0.dp),
        progress = fillColorState.opacity,
        title = stringResource(com.ixnerex.localize.R.string.opacity),
        iconRes = R.drawable.ic_opacity,
        valueTransform = { "${(it * 100).toInt()}%" },
        onValueChanged = {
            fillColorState.opacity = it
        }
    )
    Spacer(modifier = Modifier.height(8.dp))
}
