/*
 * Shows a set of watermark adjustment controls: a tab row picks one of scale, rotation or margin,
 * and the area above it shows the slider for that property. Each slider writes only to a local
 * float state. A coroutine per property turns that state into a throttled stream of `updateState`
 * calls on the `StageWaterMark`, so dragging does not rebuild the watermark on every slider tick.
 * Tab titles and icons come from private extension functions on `EditorControlsTab`, and
 * control-type icons come from one on `ControlsType`.
 */
package com.garlero.watermark.ui.editor.settings

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.engine.scene.watermark.StageWaterMark
import com.ixnerex.commonandroid.ui.components.GoodSliderTitled
import com.ixnerex.commonandroid.ui.components.RoundedTab
import com.ixnerex.commonandroid.utils.stringResource
import com.ixnerex.localize.R
import com.garlero.resources.R as ResourcesR

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

/**
 * Minimum gap in milliseconds between two `updateState` calls for the same property while a slider
 * is moving.
 */
private const val sliderThrottleTime = 50L

/**
 * The slider states are keyed on `waterMark`, so passing a different instance re-reads its margin,
 * rotation and logo scale and restarts the three collectors.
 */
@Composable
fun EditorControls(
    modifier: Modifier = Modifier,
    waterMark: StageWaterMark
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The selected tab starts at SCALE. It is not keyed on `waterMark`, so it stays the same
        // when the watermark instance changes.
        val tabsAlignment = remember { mutableStateOf(EditorControlsTab.SCALE) }
        val listState = rememberLazyListState()
        val scope = rememberCoroutineScope()

        // `weight(1f)` gives this column all the height the tab row leaves free and keeps the
        // slider vertically centred in it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The state is seeded from the watermark's current value, so the first `snapshotFlow`
            // emission writes back an unchanged margin.
            val marginState = remember(waterMark) { mutableFloatStateOf(waterMark.margin) }

            // `transform` emits a value and then suspends for 50 ms, and `conflate` keeps only the
            // newest value that arrives meanwhile. For example, if a drag produces 20 margin
            // values within 50 ms, the first is applied at once and only the 20th follows after
            // the delay.
            LaunchedEffect(waterMark) {
                snapshotFlow { marginState.floatValue }
                    .conflate()
                    .transform { emit(it); delay(sliderThrottleTime) }
                    .collect { margin -> waterMark.updateState { it.copy(margin = margin) } }
            }
            val rotationState = remember(waterMark) { mutableFloatStateOf(waterMark.rotation) }

            LaunchedEffect(waterMark) {
                snapshotFlow { rotationState.floatValue }
                    .conflate()
                    .transform { emit(it); delay(sliderThrottleTime) }
                    .collect { rotation -> waterMark.updateState { it.copy(rotation = rotation) } }
            }
            // Same throttled pipeline as margin and rotation, but writing the `logoScale` field.
            val scaleState = remember(waterMark) { mutableFloatStateOf(waterMark.logoScale) }

            LaunchedEffect(waterMark) {
                snapshotFlow { scaleState.floatValue }
                    .conflate()
                    .transform { emit(it); delay(sliderThrottleTime) }
                    .collect { scale -> waterMark.updateState { it.copy(logoScale = scale) } }
            }

            val typeState = remember { mutableStateOf(ControlsType.STRAIGHT) }

            // Only the selected tab's slider is composed. The `else` branch covers TYPE, which
            // renders nothing here and cannot be selected from the tab row.
            when (tabsAlignment.value) {
                EditorControlsTab.SCALE -> {
                    // Scale ranges from 0.1 to 5 with a cell price of 0.05.
                    GoodSliderTitled(
                        modifier = Modifier.fillMaxWidth(),
                        minValue = 0.1f,
                        maxValue = 5f,
                        cellPrice = 0.05f,
                        currentValue = scaleState.floatValue,
                        title = stringResource(R.string.scale),
                        onChanged = { scale ->
                            scaleState.floatValue = scale
                        }
                    )
                }

                EditorControlsTab.ROTATION -> {
                    // Rotation ranges symmetrically from -180 to 180 with a cell price of 1.
                    GoodSliderTitled(
                        modifier = Modifier.fillMaxWidth(),
                        minValue = -180f,
                        maxValue = 180f,
                        cellPrice = 1f,
                        currentValue = rotationState.floatValue,
                        title = stringResource(R.string.btn_rotate),
                        onChanged = { rotation ->
                            rotationState.floatValue = rotation
                        }
                    )
                }

                EditorControlsTab.MARGIN -> {
                    // Margin ranges from 10 to 400 with a cell price of 1.
                    GoodSliderTitled(
                        modifier = Modifier.fillMaxWidth(),
                        minValue = 10f,
                        maxValue = 400f,
                        cellPrice = 1f,
                        currentValue = marginState.floatValue,
                        title = stringResource(R.string.margin),
                        onChanged = { margin ->
                            marginState.floatValue = margin
                        }
                    )
                }

                else -> {}
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            // TYPE is filtered out, so three tabs are shown. On click, a scroll of `listState` to
            // the tab's ordinal is launched first, and then the tab is marked selected.
            for (tab in EditorControlsTab.entries.filterNot { it == EditorControlsTab.TYPE }) {
                RoundedTab(
                    title = tab.title(),
                    iconResId = tab.iconResId(),
                    fontSize = 13.sp,
                    selected = tab == tabsAlignment.value,
                    onClick = {
                        scope.launch { listState.animateScrollToItem(tab.ordinal) }
                        tabsAlignment.value = tab
                    }
                )
            }
        }
    }
}

/**
 * Draws a fixed 60×40 dp surface tile. When selected it gets a 2 dp primary-coloured border using
 * the same 6 dp corner shape as the clip, and a click reports the tile's own `type` back through
 * `onSelect`.
 */
@Composable
private fun ControlTypeButton(
    type: ControlsType,
    isSelected: Boolean,
    onSelect: (ControlsType) -> Unit
) {
    Box(
        modifier = Modifier
            .size(60.dp, 40.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colorScheme.surface)
            .then(
                if (isSelected) Modifier.border(
                    width = 2.dp,
                    color = MaterialTheme.colorScheme.primary,
                    shape = RoundedCornerShape(6.dp)
                ) else Modifier
            )
            .clickable { onSelect(type) },
        contentAlignment = Alignment.Center
    ) {
        // The icon has no content description, and its tint switches between primary and onSurface
        // with the same selection flag as the border.
        Icon(
            painter = painterResource(id = type.iconResId()),
            contentDescription = null,
            tint = if (isSelected) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onSurface
            }
        )
    }
}

/**
 * The `when` is exhaustive over `ControlsType` with no `else`, so adding an entry to that enum
 * fails compilation until an icon is mapped here.
 */
@DrawableRes
private fun ControlsType.iconResId() =
    when (this) {
        ControlsType.STRAIGHT -> ResourcesR.drawable.ic_control_type_straight
        ControlsType.DIAGONAL -> ResourcesR.drawable.ic_control_type_diagonal
    }

/**
 * Must be composable because it resolves localized strings through `stringResource`. TYPE has a
 * title here even though the tab row never shows it.
 */
@Composable
private fun EditorControlsTab.title() =
    when (this) {
        EditorControlsTab.SCALE -> stringResource(R.string.scale)
        EditorControlsTab.ROTATION -> stringResource(R.string.btn_rotate)
        EditorControlsTab.MARGIN -> stringResource(R.string.margin)
        EditorControlsTab.TYPE -> stringResource(R.string.type)
    }

/**
 * Maps every tab, TYPE included, to its drawable. Like the title mapping, it has no `else`, so a
 * new tab entry needs an icon added here.
 */
@DrawableRes
@Composable
private fun EditorControlsTab.iconResId() =
    when (this) {
        EditorControlsTab.SCALE -> ResourcesR.drawable.ic_control_scale
        EditorControlsTab.ROTATION -> ResourcesR.drawable.ic_control_rotation
        EditorControlsTab.MARGIN -> ResourcesR.drawable.ic_control_margin
        EditorControlsTab.TYPE -> ResourcesR.drawable.ic_control_type
    }
