/*
 * Colour and dp sizes shared by CropGrid's dashed thirds and solid centre axes.
 */
package com.garlero.engine.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object GridParams {
    val centerAxisColor = Color(0xFFFFEC40)
    val gridStrokeWidth = 0.8f.dp
    val axisLineWidth = 2.0f.dp
    val gridDashStep1 = 5f.dp
    val gridDashStep2 = 10f.dp
}
