/*
 * Builds a white card 900 wide with rounded corners and a shadow for a Facebook-style post. The
 * card has a header row with the service icon and a bold one-line label, then optional body text,
 * then an optional image. All content is declared in the init block through the inherited
 * composition builders, so the card's stacking follows the order of those calls. Whether the text
 * is present decides the image's width, its side spacers and the closing spacer, so a post with
 * only an image runs its image to the card edges.
 */
package com.garlero.engine.scene.composition.templates

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextPaint

import com.garlero.engine.scene.composition.VerticalCompositionElement
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageTextLayout

class FbTemplateElement(
    text: String,
    image: Bitmap?,
    loader: StickerLoader,
    serviceIcon: Bitmap
) : VerticalCompositionElement(
    0f, 0f, WIDTH, 0f, Color.WHITE
) {
    companion object {
        /**
         * Kept in the companion because the superclass constructor call reads it, and instance
         * properties cannot be used at that point.
         */
        val WIDTH = 900f
    }

    init {
        roundedCornerRadius = 40f
        drawShadow = true

        Spacer(vertical = 36f)
        HorizontalComposition {
            Spacer(horizontal = 36f)
            element {
                StageSticker(stickerLoader = loader, width = 64f, height = 64f).apply {
                    currentBitmap = serviceIcon
                }
            }

            Spacer(horizontal = 16f)

            element {
                val textPaint = TextPaint().apply {
                    textSize = 48f
                    color = Color.BLACK
                    isFakeBoldText = true
                }
                StageTextLayout(
                    "Facebook",
                    requestedWidth = 300f,
                    textPaint,
                    staticLayoutBuilder = {
                        setMaxLines(1)
                    }
                )
            }
        }
        Spacer(vertical = 36f)
        // Derived from BasicWebsiteTemplateElement.WIDTH less the 36-unit spacer on each side of
        // the text row.
        val textWidth = BasicWebsiteTemplateElement.WIDTH - 36f - 36f
        // An empty string skips the whole text row and its trailing spacer, and also switches the
        // image below to its full-width layout.
        val hasText = text.isNotEmpty()
        if (hasText) {
            HorizontalComposition {
                Spacer(horizontal = 36f)

                element {
                    val textPaint = TextPaint().apply {
                        textSize = 48f
                        color = Color.BLACK
                    }
                    StageTextLayout(
                        text,
                        requestedWidth = textWidth,
                        textPaint,
                        staticLayoutBuilder = {
                            setMaxLines(10)
                        }
                    )
                }
            }
            Spacer(vertical = 36f)
        }
        // With text, the image gets the same 36-unit side margins as the text; without text it
        // takes the whole width and no spacers are added around it.
        val contentWidth = when (hasText) {
            true -> BasicWebsiteTemplateElement.WIDTH - 36f - 36f
            else -> BasicWebsiteTemplateElement.WIDTH
        }
        image?.let {
            // A bitmap 100 pixels or smaller on either side is dropped, and the card adds nothing
            // in its place.
            if (image.width > 100 && image.height > 100) {
                HorizontalComposition {
                    if (hasText) {
                        Spacer(horizontal = 36f)
                    }

                    element {
                        // Keep the image aspect ratio within 0.65..1.2
                        val imageScale = image.height.toFloat() / image.width.toFloat()
                        val normalized = imageScale.coerceAtLeast(0.65f).coerceAtMost(1.2f)
                        StageSticker(
                            stickerLoader = loader,
                            width = contentWidth,
                            height = contentWidth * normalized
                        ).apply {
                            currentBitmap = image
                            roundedCornerRadius = 40f
                        }
                    }

                    if (hasText) {
                        Spacer(horizontal = 36f)
                    }

                }
            }
        }
        // Closing padding is added only when there is text, so a card with only an image ends
        // flush with the bottom of the image.
        if (hasText) {
            Spacer(vertical = 36f)
        }
    }
}
