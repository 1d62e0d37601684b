/*
 * Builds the doodle tool's controls: a brush-size slider, a color list, and a row of brush icons
 * between a close button and an apply button. DoodleControls works against a shared DoodleState.
 * When it first enters composition it clears that state. After that it forwards later edits from a
 * local color state into it. The slider and the brush icons call DoodleState setters directly.
 * BrushSelectPanel places five BrushSelectItem toggles inside CloseApplyPanel, and the apply
 * button is enabled from the state's hasUndoState flag.
 */
package com.garlero.elementsedit.doodle

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garlero.colorlist.ColorListContainer
import com.garlero.colorlist.colorWithAlpha
import com.garlero.colorlist.rememberColorState
import com.garlero.engine.model.GradientColor
import com.garlero.engine.paint.compose.DoodleState
import com.ixnerex.commonandroid.ui.components.GoodSliderTitled
import com.ixnerex.commonandroid.ui.components.TopCircleButton

import kotlinx.coroutines.flow.drop

@Composable
internal fun DoodleControls(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(8.dp),
    state: DoodleState,
    onApply: () -> Unit,
    onCancel: () -> Unit
) {
    // Seeds the picker's color state from the doodle state's current color value, converted to Int
    // and wrapped as a GradientColor, with alpha 1f.
    val colorState =
        rememberColorState(color = GradientColor(state.colorState.value.toInt()), 1f)
    // Keyed on Unit, the effect starts once when the controls enter composition and is cancelled
    // when they leave. So clear() runs on each entry but not on recomposition, and the collector
    // below stays active only while the controls are shown.
    LaunchedEffect(key1 = Unit) {
        state.clear()
        // Skip the initial emission so only user color changes reach the doodle state
        snapshotFlow { colorState.colorWithAlpha() }.drop(1).collect {
            state.setColor(it)
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.Start
    ) {
        // The slider spans 0.02 to 2 in steps of 0.02. The label multiplies the value by 100, so
        // 0.02 shows "2PX" and 2 shows "200PX", while the raw float goes to setBrushSize.
        GoodSliderTitled(
            currentValue = state.brushSizeState.value.toFloat(),
            minValue = 0.02f,
            maxValue = 2f,
            cellPrice = 0.02f,
            title = "Brush size",
            mapValue = { "%dPX".format((it * 100f).toInt()) },
            onChanged = {
                state.setBrushSize(it)
            }
        )
        // Edits made here change only colorState; they reach the doodle through the snapshotFlow
        // collector started in the effect above.
        ColorListContainer(Modifier, colorState, false, useColorPicker = true)
        // Apply is enabled only while hasUndoState is true. Brush picks are forwarded straight to
        // the state by method reference.
        BrushSelectPanel(selectedBrush = state.brushDescriptorState.value,
            onBrushSelected = state::setBrush,
            onCancel = onCancel,
            onApply = onApply,
            applyEnabled = state.hasUndoState.value
        )
    }
}

@Composable
fun BrushSelectPanel(
    selectedBrush: DoodleState.BrushDescriptor,
    onBrushSelected: (DoodleState.BrushDescriptor) -> Unit,
    onCancel: () -> Unit = {},
    onApply: () -> Unit = {},
    applyEnabled: Boolean = true
) {
    // The brush row fills the content slot between the close and apply buttons, and the whole row
    // is inset by 8dp.
    CloseApplyPanel(modifier = Modifier.padding(8.dp), onClose = onCancel, onApply = onApply, applyEnabled = applyEnabled) {
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .background(Color(0xFF202037), RoundedCornerShape(16.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each item compares selectedBrush with its own distinct constant, so at most one of
            // the five is highlighted at a time.
            BrushSelectItem(
                iconResId = com.garlero.engine.R.drawable.ic_brush_basic,
                isSelected = selectedBrush == DoodleState.BrushDescriptor.RADIAL,
                onSelected = { onBrushSelected(DoodleState.BrushDescriptor.RADIAL) }
            )

            BrushSelectItem(
                iconResId = com.garlero.engine.R.drawable.ic_brush_arrow,
                isSelected = selectedBrush == DoodleState.BrushDescriptor.ARROW,
                onSelected = { onBrushSelected(DoodleState.BrushDescriptor.ARROW) }
            )

            BrushSelectItem(
                iconResId = com.garlero.engine.R.drawable.ic_brush_semitransparent,
                isSelected = selectedBrush == DoodleState.BrushDescriptor.ELLIPTICAL,
                onSelected = { onBrushSelected(DoodleState.BrushDescriptor.ELLIPTICAL) }
            )

            BrushSelectItem(
                iconResId = com.garlero.engine.R.drawable.ic_brush_neon,
                isSelected = selectedBrush == DoodleState.BrushDescriptor.NEON,
                onSelected = { onBrushSelected(DoodleState.BrushDescriptor.NEON) }
            )

            BrushSelectItem(
                iconResId = com.garlero.engine.R.drawable.ic_brush_eraser,
                isSelected = selectedBrush == DoodleState.BrushDescriptor.ERASER,
                onSelected = { onBrushSelected(DoodleState.BrushDescriptor.ERASER) }
            )
        }
    }
}

@Composable
fun BrushSelectItem(
    @DrawableRes iconResId: Int,
    isSelected: Boolean,
    onSelected: () -> Unit
) {
    // Clipping before clickable keeps the touch ripple inside the circle. The selected background
    // comes after the clip, so it fills the same circle. The last padding insets the content by
    // 4dp per side: 28 − 8 leaves 20dp, which matches the icon size.
    Box(
        modifier = Modifier
            .size(28.dp)
            .clip(CircleShape)
            .clickable { onSelected() }
            .let {
                if (isSelected) it.background(MaterialTheme.colorScheme.primary)
                else it
            }
            .padding(4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The selected icon shrinks to 0.8 over 300 ms, so its 20dp drawing appears as 16dp inside
        // the highlighted circle.
        val scale = animateFloatAsState(
            targetValue = if (isSelected) 0.8f else 1f,
            animationSpec = tween(durationMillis = 300)
        )
        Icon(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .graphicsLayer {
                    scaleX = scale.value
                    scaleY = scale.value
                },
            tint = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface
        )
    }
}

@Composable
fun CloseApplyPanel(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
    onApply: () -> Unit,
    applyEnabled: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TopCircleButton(Modifier.size(36.dp),
            iconResId = com.ixnerex.commonandroid.R.drawable.ic_close,
            buttonColors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            tintColor = Color.White,
            onClick = onClose
        )
        // weight(1f) gives the content box all the width left after the two 36dp buttons, which
        // keeps the apply button at the row's end.
        Box(modifier = Modifier
            .weight(1f)
            .padding(horizontal = 8.dp),
            contentAlignment = Alignment.TopStart) {
            content()
        }
        // When applyEnabled is false, the tick's tint changes to onSurface while its container
        // stays primary, and enabled = false is passed through to TopCircleButton.
        TopCircleButton(Modifier.size(36.dp),
            iconResId = com.ixnerex.commonandroid.R.drawable.ic_tick,
            buttonColors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
            tintColor = if (applyEnabled) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
            enabled = applyEnabled,
            onClick = onApply
        )
    }
}

/**
 * Previews only the brush panel, with RADIAL selected and no-op callbacks, because DoodleControls
 * needs a live DoodleState.
 */
@Composable
@Preview
private fun previewDoodleControls() {
    MaterialTheme {
        BrushSelectPanel(
            onBrushSelected = {},
            onApply = {  },
            selectedBrush = DoodleState.BrushDescriptor.RADIAL,
            onCancel = {},
            applyEnabled = true
        )
    }
}
