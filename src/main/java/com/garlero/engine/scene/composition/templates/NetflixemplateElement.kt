/*
 * Builds a card for a show or film. An outer vertical composition 900 wide holds a white inner
 * card with rounded corners and a shadow, containing a banner image, a bold one-line title and a
 * subtitle of up to ten lines. Below the card, outside its background, sits the service icon. The
 * outer element is created with only its width, so its other constructor values keep their
 * defaults, and the card styling is applied inside the nested composition's block. The banner is
 * loaded from a path through the loader, while the icon is a ready bitmap.
 */
package com.garlero.engine.scene.composition.templates

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextPaint

import com.garlero.engine.scene.composition.VerticalCompositionElement
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageTextLayout

class NetflixemplateElement(
    imageUrl: String,
    title: String,
    subtitle: String,
    loader: StickerLoader,
    serviceIcon: Bitmap
) : VerticalCompositionElement(
    w = WIDTH
) {

    companion object {
        val WIDTH = 900f
    }

    init {
        horizontalGravity = 1
        VerticalComposition(
            width = WIDTH,
            backgroundColor = Color.WHITE
        ) {
            // These assignments run inside the nested block, so they style the inner white card
            // rather than the outer element.
            roundedCornerRadius = 40f
            drawShadow = true

            element {
                StageSticker(
                    stickerLoader = loader,
                    width = WIDTH,
                    height = WIDTH * 0.5714286f,
                ).apply {
                    currentStickerPath = imageUrl
                }
            }

            Spacer(vertical = 36f)

            HorizontalComposition {
                val horizontalPaddings = 36f

                Spacer(horizontal = horizontalPaddings)

                // 900 - 72 = 828; it is declared after the left spacer but is used only by the
                // text column.
                val contentWidth = WIDTH - horizontalPaddings * 2f

                VerticalComposition {
                    element {
                        val textPaint = TextPaint().apply {
                            textSize = 60f
                            color = Color.BLACK
                            isFakeBoldText = true
                        }
                        // The title is 60 and limited to one line, while the subtitle below is 48
                        // and may wrap to ten lines.
                        StageTextLayout(
                            title,
                            requestedWidth = contentWidth,
                            textPaint,
                            staticLayoutBuilder = {
                                setMaxLines(1)
                            }
                        )
                    }

                    Spacer(vertical = 24f)

                    element {
                        val textPaint = TextPaint().apply {
                            textSize = 48f
                            color = Color.BLACK
                        }
                        StageTextLayout(
                            subtitle,
                            requestedWidth = contentWidth,
                            textPaint,
                            staticLayoutBuilder = {
                                setMaxLines(10)
                            }
                        )
                    }

                    // Bottom padding inside the card; there is no right spacer, since the 828
                    // width already leaves the right gap.
                    Spacer(vertical = 24f)
                }
            }
        }

        // A gap between the card's bottom edge and the icon, which lies outside the white
        // background.
        Spacer(vertical = 16f)

        element {
            // The icon box is 236 by 64, written as 118 by 32 doubled.
            StageSticker(stickerLoader = loader, width = 118f * 2f, height = 32f * 2f).apply {
                currentBitmap = serviceIcon
            }
        }
    }
}
