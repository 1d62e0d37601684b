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
 * Fixed white card: a square image, then a row with the service icon and a "Pinterest" label.
 */
class PinterestTemplateElement(
    imageUrl: String,
    loader: StickerLoader,
    serviceIcon: Bitmap
) : VerticalCompositionElement(
    width = WIDTH,
    backgroundColor = Color.WHITE
) {

    init {
        roundedCornerRadius = 40f
        drawShadow = true
        horizontalGravity = Gravity.CENTER_HORIZONTAL

        element {
            // The image side is MusicTemplateElement.WIDTH, not this class's WIDTH, so it fills
            // the card only while the two are equal.
            StageSticker(
                loader = loader,
                targetWidth = MusicTemplateElement.WIDTH,
                targetHeight = MusicTemplateElement.WIDTH
            ).apply {
                setCurrentStickerPath(imageUrl)
            }
        }

        Spacer(vertical = 36f)

        HorizontalComposition {
            element {
                StageSticker(
                    loader = loader,
                    targetWidth = 64f,
                    targetHeight = 64f
                ).apply {
                    setCurrentBitmap(serviceIcon)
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
         * Card width passed to the parent constructor.
         */
        val WIDTH = 900f
    }
}
