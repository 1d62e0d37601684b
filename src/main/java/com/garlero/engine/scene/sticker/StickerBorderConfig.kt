/*
 * Describes a sticker border as a width and a color, and treats it as drawn only when both the
 * width and the opacity are positive.
 */
package com.garlero.engine.scene.sticker

import android.graphics.Color
import com.garlero.engine.scene.ElementColorModel

data class StickerBorderConfig(
    val width: Float = 0f,
    val color: ElementColorModel = ElementColorModel(color = DEFAULT_COLOR)
) {
    /**
     * Both checks must pass, so width 2f with opacity 0f still counts as invisible.
     */
    val isVisible: Boolean
        get() = width > 0f && color.opacity > 0f

    companion object {
        const val DEFAULT_COLOR = Color.WHITE
        /**
         * NONE has width 0f, so it is never visible. restoredStickerBorder uses its default white
         * color as the fallback.
         */
        val NONE = StickerBorderConfig()
    }
}
