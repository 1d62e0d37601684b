/*
 * Paints a rounded backdrop and a rounded outline behind a text block centered in the drawn area.
 * Both shapes use one rectangle: the area's center minus half the text size and the padding,
 * shifted by the offset. The fill is drawn first, so the outline sits on top of it.
 */
package com.garlero.textedit

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import com.garlero.colorlist.ColorState

/**
 * canvasPaddingSize is added on each side of textSize, so the rectangle is twice the padding
 * larger in each dimension.
 */
fun Modifier.canvasBorders(
    canvasColorState: ColorState,
    borderColorState: ColorState,
    paddingInPixels: Float = 16f,
    canvasPaddingSize: Size = Size(20f, 10f),
    textSize: Size,
    cornerRadius: CornerRadius = CornerRadius(20f, 20f),
    borderWidth: Float = 5f,
    offset: Offset = Offset(0f, 0f),
) = this.drawWithCache {
    // Read in the cache block, so it is taken when the cache is built rather than on every draw.
    val borderColor = borderColorState.composeColor

    onDrawBehind {
        // The fill is skipped only when the stored ARGB value equals fully transparent.
        if (canvasColorState.color.color != Color.Transparent.toArgb()) {
            val brush = when {
                // Gradients run top to bottom from the first color to the second, while solid
                // fills use the state's opacity as alpha.
                canvasColorState.color.isGradient() -> Brush.verticalGradient(
                    listOf(
                        canvasColorState.composeColor,
                        canvasColorState.composeSecondColor
                    )
                )
                else -> SolidColor(Color(canvasColorState.color.color).copy(alpha = canvasColorState.opacity))
            }
            // canvas rect
            val canvasRectTopLeft = Offset(
                size.width / 2 - textSize.width / 2 - canvasPaddingSize.width + offset.x,
                size.height / 2 - textSize.height / 2 - canvasPaddingSize.height + offset.y
            )
            // Example: a 200x100 area, 100x40 text, 20x10 padding and zero offset give top-left
            // (30, 20) and size 140x60.
            val canvasRectSize =
                Size(
                    textSize.width + 2 * canvasPaddingSize.width,
                    textSize.height + 2 * canvasPaddingSize.height
                )
            drawRoundRect(
                brush = brush,
                topLeft = canvasRectTopLeft,
                size = canvasRectSize,
                cornerRadius = cornerRadius
            )
        }
        // canvas border
        if (borderColorState.color.color != Color.Transparent.toArgb() && borderWidth > 0) {
            // canvas rect
            val canvasRectTopLeft = Offset(
                size.width / 2 - textSize.width / 2 - canvasPaddingSize.width + offset.x,
                size.height / 2 - textSize.height / 2 - canvasPaddingSize.height + offset.y
            )
            val canvasRectSize =
                Size(
                    textSize.width + 2 * canvasPaddingSize.width,
                    textSize.height + 2 * canvasPaddingSize.height
                )
            // A Stroke is centered on the rectangle edge, so half of borderWidth falls outside the
            // fill.
            drawRoundRect(
                color = borderColor,
                topLeft = canvasRectTopLeft,
                size = canvasRectSize,
                cornerRadius = cornerRadius,
                style = Stroke(width = borderWidth)
            )
        }
    }
}
