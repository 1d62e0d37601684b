package com.garlero.engine.scene.composition.templates.watermark

import android.graphics.Color
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.PaddingValues
import com.garlero.engine.scene.StageColorableElement
import com.garlero.engine.scene.composition.HorizontalCompositionElement
import com.garlero.engine.scene.composition.templates.Spacer
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageLabel

/**
 * A row of a 64x64 icon sticker, a 24-wide spacer and a white label with no padding; setting color
 * keeps both children the same colour.
 */
class IconTextWatermarkElement constructor(
    stickerPath: String? = null,
    text: String,
    textSize:Float = 60f,
    stickerLoader: StickerLoader) : HorizontalCompositionElement(), StageColorableElement {

    lateinit var label: StageLabel
        private set
    private lateinit var sticker: StageSticker

    init {
        element {
            StageSticker(stickerLoader = stickerLoader, width = 64f, height = 64f).apply {
                metaData["icon"] = "true"
                currentStickerPath = stickerPath
                // Keeps a reference so the color setter can reach the sticker after it is wrapped as a
                // child.
                this@IconTextWatermarkElement.sticker = this
            }
        }
        Spacer(horizontal = 24f)
        element {
            StageLabel(text = text).apply {
                backgroundColor = ElementColorModel.TRANSPARENT
                this.textSize = textSize
                fillColor = ElementColorModel(Color.WHITE)
                this@IconTextWatermarkElement.label = this
                extraPadding = PaddingValues(0f,0f,0f,0f)
            }
        }
    }

    /**
     * Reads only the label, which the setter keeps equal to the sticker.
     */
    override var color: ElementColorModel
        get() = label.fillColor
        set(colorModel) {
            label.fillColor = colorModel
            sticker.fillColor = colorModel
        }
}
