/*
 * Exposes the picker controller as a function that reads selectedColor on each call, so callers
 * get its latest value.
 */
package com.garlero.colorlist

import androidx.compose.ui.graphics.Color

import com.github.skydoves.colorpicker.compose.ColorPickerController

/** Supplies the color currently selected in [controller]. */
internal class SelectedColorProvider(
    private val controller: ColorPickerController,
) : () -> Color {
    override fun invoke(): Color {
        return controller.selectedColor.value
    }
}
