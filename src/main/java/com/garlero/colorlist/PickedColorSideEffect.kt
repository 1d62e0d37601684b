package com.garlero.colorlist

import android.util.Log

import androidx.compose.ui.graphics.toArgb

import com.github.skydoves.colorpicker.compose.ColorPickerController
import com.garlero.engine.model.GradientColor

/** Logs the color selected in [controller] and commits it to [viewModel]. */
internal suspend fun logPickedColor(
    controller: ColorPickerController,
    viewModel: ColorPickerViewModel,
) {
    // The packed ARGB Int is both logged and committed, so the log shows exactly what is stored.
    val value = controller.selectedColor.value.toArgb()
    Log.d("ColorsList", "PickColorDialog: side effect $value")
    viewModel.setColor(GradientColor(value))
}
