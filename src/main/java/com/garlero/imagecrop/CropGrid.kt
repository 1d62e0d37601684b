/*
 * Paints guides over a crop frame given in pixels: two dashed vertical and two dashed horizontal
 * lines at one third and two thirds of its width and height, then a solid cross at its centre.
 * GridParams sizes are in dp and are turned into pixels for the current density.
 */
package com.garlero.imagecrop

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws the rule-of-thirds grid (dashed) and a short centre cross inside the crop frame at
 * [offset] with [size], in pixels.
 */
internal fun DrawScope.CropGridCanvas(offset: Offset, size: Size) {
    val dash = PathEffect.dashPathEffect(floatArrayOf(GridParams.gridDashStep1.toPx(), GridParams.gridDashStep2.toPx()))
    val stroke = GridParams.gridStrokeWidth.toPx()
    // i = 1 and 2 give the lines at one third and two thirds, so a 300 by 600 frame at the origin
    // gets x = 100 and 200 and y = 200 and 400.
    for (i in 1..2) {
        val x = offset.x + size.width * i / 3f
        val y = offset.y + size.height * i / 3f
        drawLine(Color.White, Offset(x, offset.y), Offset(x, offset.y + size.height), stroke, pathEffect = dash)
        drawLine(Color.White, Offset(offset.x, y), Offset(offset.x + size.width, y), stroke, pathEffect = dash)
    }
    val center = Offset(offset.x + size.width / 2f, offset.y + size.height / 2f)
    val arm = GridParams.gridDashStep2.toPx()
    val axis = GridParams.axisLineWidth.toPx()
    drawLine(GridParams.centerAxisColor, center - Offset(arm, 0f), center + Offset(arm, 0f), axis)
    drawLine(GridParams.centerAxisColor, center - Offset(0f, arm), center + Offset(0f, arm), axis)
}
