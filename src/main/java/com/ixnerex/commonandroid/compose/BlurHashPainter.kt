package com.ixnerex.commonandroid.compose

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

internal class BlurHashPainter(initial: ImageBitmap?) : Painter() {
    /**
     * Backed by state so assigning bitmap triggers a redraw.
     */
    private val bitmapState = mutableStateOf<ImageBitmap?>(initial)
    var bitmap: ImageBitmap?
        get() = bitmapState.value
        set(value) {
            bitmapState.value = value
        }

    /**
     * Unspecified, so the painter stretches the bitmap to whatever size layout gives.
     */
    override val intrinsicSize: Size
        get() = Size.Unspecified

    override fun DrawScope.onDraw() {
        // Draws nothing until a bitmap is set.
        val image = bitmap ?: return
        drawImage(image, dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt()))
    }
}
