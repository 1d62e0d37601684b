/*
 * Builds a fixed Pinterest share card: a white, rounded, shadowed vertical element with a square
 * image above a row holding a service icon and the word Pinterest. Everything is laid out once in
 * the init block from the constructor arguments, and there is no design switch.
 */
package com.garlero.engine.scene.composition.templates

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextPaint
import android.view.Gravity

import com.garlero.engine.scene.composition.VerticalCompositionElement
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageTextLayout

/**
 * The constructor parameters are used only inside init and are not kept as properties.
 */
class PinterestTemplateElement(
    imageUrl: String,
    loader: StickerLoader,
    serviceIcon: Bitmap
) : VerticalCompositionElement(
    w = WIDTH,
    elColor = Color.WHITE
) {

    init {
        roundedCornerRadius = 40f
        drawShadow = true
        horizontalGravity = Gravity.CENTER_HORIZONTAL

        element {
            // The image side is this class's WIDTH, so it fills the card.
            StageSticker(
                stickerLoader = loader,
                width = WIDTH,
                height = WIDTH
            ).apply {
                currentStickerPath = imageUrl
            }
        }

        Spacer(vertical = 36f)

        HorizontalComposition {
            element {
                StageSticker(
                    stickerLoader = loader,
                    width = 64f,
                    height = 64f
                ).apply {
                    currentBitmap = serviceIcon
                }
            }
            Spacer(horizontal = 16f)
            element {
                val tp = TextPaint().apply {
                    textSize = 48f
                    color = Color.BLACK
                    isFakeBoldText = true
                }
                StageTextLayout(
                    text = "Pinterest",
                    requestedWidth = 300f,
                    basePaint = tp
                ) {
                    setMaxLines(1)
                }
            }
        }

        Spacer(vertical = 36f)

    }

    companion object {
        /**
         * WIDTH is passed to the superclass as the card width and is reused as the side of the
         * square image.
         */
        val WIDTH = 900f
    }
}
