/*
 * Keeps a gradient color and a separate opacity as Compose state, so any composable reading them
 * recomposes when they change. Both getters combine the two into Colors.
 */
package com.garlero.colorlist

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.garlero.engine.model.GradientColor

@Stable
class ColorState(
    color: GradientColor = GradientColor(Color.Red.toArgb()),
    opacity: Float = 1f
) {
    var color: GradientColor by mutableStateOf(color)
    var opacity: Float by mutableStateOf(opacity)

    val composeColor: Color get() = Color(color.color).copy(alpha = opacity)
    /**
     * When there is no second color, toColor falls back to 0, which gives black at the current
     * opacity.
     */
    val composeSecondColor: Color get() = Color(color.toColor ?: 0).copy(alpha = opacity)

    // Stores the color fully opaque and keeps its alpha as the opacity
    fun setColorAndAlpha(color: Int) {
        // For 0x80FF0000, this stores 0xFFFF0000 and sets the opacity to 128/255, about 0.5.
        this.color = GradientColor(0xFF000000.toInt() or color)
        opacity = Color(color).alpha
    }

    companion object {
        fun create(argb: Int, alpha: Float = 1f) =
            ColorState(GradientColor(argb), alpha)

    }
}
