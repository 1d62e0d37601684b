/*
 * Builds the brush panel for a StageLabel, where the user picks a predefined outline form, sets
 * the text size or sets the letter spacing. BrushControls holds the chosen tab and the index of
 * the chosen form, and switches a fixed-height box between FormsList, TextSize and SpacingTune.
 * Each slider keeps a local state seeded from the label and hands every new value to fireUpdate
 * with a setter that writes it back to the label. Picking a form writes its path to the label and
 * asks the stage to centre it. When the panel leaves composition, the first label it showed is put
 * back into HANDLE mode.
 */
package com.garlero.elementsedit.labelbrush

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.text.StageLabel
import com.garlero.textedit.FontSizeSlider
import com.ixnerex.commonandroid.core.fireUpdate
import com.ixnerex.commonandroid.ui.components.GoodSliderTitled
import com.ixnerex.localize.R

/** The tabs of the brush panel; ERASER shows the forms list too. */
private enum class SelectedMode { FORMS, BRUSH, ERASER, SPACING }

/**
 * List order is both the display order and the index stored as the selection. The id values are
 * not in list order, and nothing in this file reads them. FormsList treats index 0 as the custom
 * entry.
 */
private val forms = arrayListOf(
    LabelBrushModel(textRes = R.string.label_brush_custom, id = 0),
    LabelBrushModel(
        icon = com.garlero.elementsedit.R.drawable.ic_text_brush_heart,
        svgPathStr = "M7.69555 0C3.08251 0 0 3.78764 0 8.00338C0 11.9587 2.24617 15.3768 4.99243 18.0752C7.7387 20.7729 11.0164 22.7728 13.2652 23.9332C13.4404 24.0223 13.6478 24.0223 13.823 23.9332C16.0719 22.7726 19.3495 20.7727 22.0957 18.0752C24.842 15.3773 27.0881 11.9589 27.0881 8.00338C27.0881 3.78759 24.0056 0 19.3926 0C16.6731 0 14.8667 1.38668 13.544 3.26094C12.2213 1.38663 10.4146 0 7.69533 0H7.69555ZM7.69555 1.23118C10.3325 1.23118 11.7776 2.54679 13.015 4.61733C13.126 4.80392 13.327 4.91816 13.5441 4.91816C13.7611 4.91816 13.9621 4.80393 14.0731 4.61733C15.3106 2.54701 16.7556 1.23118 19.3926 1.23118C23.3413 1.23118 25.8568 4.37316 25.8568 8.00327C25.8568 11.489 23.8443 14.622 21.2298 17.1896C18.7107 19.664 15.7006 21.5462 13.5442 22.6823C11.3875 21.5462 8.37738 19.6642 5.85851 17.1896C3.24411 14.6215 1.23151 11.4888 1.23151 8.00327C1.23151 4.37322 3.74696 1.23118 7.69577 1.23118H7.69555Z",
        id = 4,
    ),
    LabelBrushModel(
        icon = com.garlero.elementsedit.R.drawable.ic_text_brush_circle,
        svgPathStr = "M188 94C188 145.915 145.915 188 94 188C42.0852 188 0 145.915 0 94C0 42.0852 42.0852 0 94 0C145.915 0 188 42.0852 188 94Z",
        id = 1,
    ),
    LabelBrushModel(
        icon = com.garlero.elementsedit.R.drawable.ic_text_brush_curvemany,
        svgPathStr = "M1 1.03412C1 1.03412 2.22202 0.964965 3 1.03412C7.20758 1.40813 7.78327 6.78364 12 7.03412C16.8141 7.32008 17.6774 1.03412 22.5 1.03412C27.3226 1.03412 28.1774 7.03412 33 7.03412C37.8226 7.03412 38.6774 1.03412 43.5 1.03412C48.3226 1.03412 49.2008 7.50857 54 7.03412C58.1585 6.62301 58.3415 1.44526 62.5 1.03415C63.2773 0.957313 64.5 1.03415 64.5 1.03415",
        id = 3,
    ),
    LabelBrushModel(
        icon = com.garlero.elementsedit.R.drawable.ic_text_brush_curvedouble,
        svgPathStr = "M1 1C1 1 6.5 10.5 18 10.5C29.5 10.5 35 1 46 1.5C57 2 64.5 10.5 64.5 10.5",
        id = 2,
    ),
    LabelBrushModel(
        icon = com.garlero.elementsedit.R.drawable.ic_text_brush_spiral,
        svgPathStr = "M12.6797 9.979C12.6797 9.979 11.4722 9.94817 10.9403 10.1936C10.1474 10.5596 9.68476 11.6058 9.67969 12.479C9.67082 14.004 11.1576 14.8845 12.6797 14.979C14.609 15.0988 16.1797 13.479 16.6797 11.979C17.7276 8.83534 14.1797 5.479 10.6797 5.979C7.03252 6.50003 4.94886 9.86776 5.67773 13.4791C6.36551 16.887 9.20557 18.8046 12.6777 18.9791C16.6981 19.1812 19.6365 16.3676 20.6777 12.4791C22.1459 6.99624 17.3479 1.77754 11.6797 1.47905C5.60674 1.15924 0.776992 6.91095 1.17969 12.979C1.53637 18.3537 4.93121 21.7589 10.1777 22.9791C16.0489 24.3446 21.6911 21.9702 24.1777 16.4791C25.1577 14.3152 25.1777 10.4791 25.1777 10.4791",
        id = 5,
    ),
)

@Composable
fun BrushControls(modifier: Modifier = Modifier, labelState: State<StageLabel?>, stage: Stage) {
    // index of the predefined form matching the label's current path, or -1 if none matches
    val selectedIndex = remember(labelState.value) {
        // Keyed on the label, so switching to another label recomputes the index. Matching is
        // exact string equality on the path, and blank paths never match. For example, a label
        // whose path equals the circle entry's string gives 2, and a label with no matching path
        // gives -1, so no item is highlighted.
        mutableStateOf(forms.indexOfFirst { model ->
            model.svgPathStr.isNotBlank() && model.svgPathStr == labelState.value?.customPredefinedPathStr
        })
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The Unit key means this runs once, capturing the label present at first composition.
        // That captured label, not any later one, is reset to HANDLE when the panel is disposed.
        DisposableEffect(Unit, effect = {
            val label = labelState.value
            onDispose {
                label?.mode = StageElement.Mode.HANDLE
            }
        })
        // Not keyed on the label, so the open tab stays the same when the label changes. It starts
        // on FORMS.
        val selectedMode = remember { mutableStateOf(SelectedMode.FORMS) }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            ControlTab(
                text = stringResource(R.string.label_brush_forms),
                isSelected = selectedMode.value == SelectedMode.FORMS,
                onSelected = { selectedMode.value = SelectedMode.FORMS },
            )
            Spacer(modifier = Modifier.width(8.dp))
            ControlTab(
                text = stringResource(R.string.label_brush_size),
                isSelected = selectedMode.value == SelectedMode.BRUSH,
                onSelected = { selectedMode.value = SelectedMode.BRUSH },
            )

            Spacer(modifier = Modifier.width(8.dp))
            ControlTab(
                text = stringResource(R.string.spacing),
                isSelected = selectedMode.value == SelectedMode.SPACING,
                onSelected = { selectedMode.value = SelectedMode.SPACING },
            )
        }
        // The fixed 70dp height keeps the panel the same size whichever control is shown.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            when (selectedMode.value) {
                // The same selectedIndex state is passed down, so a tap in the list updates the
                // highlight computed above.
                SelectedMode.FORMS -> FormsList(
                    selected = selectedIndex,
                    modifier = Modifier.align(Alignment.Center),
                    labelState = labelState,
                    stage = stage,
                )
                SelectedMode.BRUSH -> TextSize(labelState = labelState)
                SelectedMode.ERASER -> FormsList(
                    selected = selectedIndex,
                    labelState = labelState,
                    stage = stage,
                )
                SelectedMode.SPACING -> SpacingTune(labelState = labelState)
            }
        }
    }
}

@Composable
private fun SpacingTune(labelState: State<StageLabel?>) {
    // Seeded only once, with no key, and falls back to 0 when there is no label. After that, this
    // local state is the source the slider shows.
    val value = remember { mutableStateOf(labelState.value?.letterSpacing ?: 0f) }
    // The setter uses a safe call, so with no label the value is kept locally and never written
    // anywhere.
    fireUpdate(value.value) { labelState.value?.letterSpacing = it }
    // The range is -0.3 to 0.3, with cellPrice 0.01 as the step, so the slider has 60 steps around
    // zero.
    GoodSliderTitled(
        minValue = -.3f,
        maxValue = .3f,
        cellPrice = .01f,
        currentValue = value.value,
        title = stringResource(R.string.spacing),
        onChanged = { value.value = it },
    )
}


@Composable
fun TextSize(labelState: State<StageLabel?>) {
    // Falls back to 128 when no label is present, and like spacing it is read from the label only
    // on first composition.
    val value = remember { mutableStateOf(labelState.value?.textSize ?: 128f) }
    fireUpdate(value.value) { labelState.value?.textSize = it }

    // The slider writes straight into this MutableState, and fireUpdate above then carries the
    // value to the label.
    FontSizeSlider(
        textSizeState = value,
    )
}

@Composable
private fun FormsList(
    modifier: Modifier = Modifier,
    selected: MutableState<Int>,
    labelState: State<StageLabel?>,
    stage: Stage,
) {
    LazyRow(
        modifier,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The index i, not the model id, is compared with and stored in the shared selection.
        itemsIndexed(forms) { i, item ->
            LabelBrushItem(
                model = item,
                isSelected = selected.value == i,
            ) {
                // The guard skips writing an identical value, so tapping the already chosen item
                // does not change the state.
                if (selected.value != i) selected.value = i
                // The custom entry switches the label into INPUT mode instead of applying a shape.
                if (i == 0) {
                    labelState.value?.mode = StageElement.Mode.INPUT
                }
                // A blank path only changes the selection and mode, and leaves the label's
                // geometry alone.
                if (item.svgPathStr.isNotBlank()) {
                    labelState.value?.let {
                        it.setCustomPredefinedPath(item.svgPathStr)
                        // Called after the path is set, so the stage centres the label with its
                        // new shape.
                        stage.centrate(it)
                    }
                }
            }
        }
    }
}

@Composable
private fun ControlTab(
    text: String = "Track",
    isSelected: Boolean = false,
    onSelected: () -> Unit = {},
) {
    // The first padding adds space outside the clip. The clip bounds the click ripple to the
    // rounded corners, and the inner padding enlarges the tappable area around the text.
    Text(
        text = text,
        modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(2.dp))
            .clickable(onClick = onSelected)
            .padding(4.dp),
        color = if (isSelected) {
            MaterialTheme.colorScheme.primary
        } else {
            MaterialTheme.colorScheme.onSurface
        },
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Preview
@Composable
private fun prev() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // A null label lets the controls render in the preview: the sliders fall back to their
        // defaults, and every write to the label is skipped.
        val state = remember {
            mutableStateOf<StageLabel?>(null)
        }
        // A fresh Stage is enough here, because centrate is only reached when a label is present.
        BrushControls(
            labelState = state,
            stage = Stage(),
        )
        val state1 = remember {
            mutableStateOf<StageLabel?>(null)
        }
        TextSize(
            state1,
        )
        // A sample item with a straight-line path, shown selected, with a click handler that does
        // nothing.
        LabelBrushItem(
            model = LabelBrushModel(
                textRes = R.string.label_brush_custom,
                svgPathStr = "M 0 0 L 100 100",
            ),
            isSelected = true,
        ) { }
    }
}
