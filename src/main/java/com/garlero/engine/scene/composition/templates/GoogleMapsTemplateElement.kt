/*
 * Builds a white card with rounded corners and a shadow for a map place. The card has a header row
 * with the service icon and a bold one-line "Google maps" label, then an inset column holding the
 * place title and a map image. The icon arrives as a ready bitmap, but the map image arrives as a
 * path, which the StageSticker receives through currentStickerPath with the supplied loader. There
 * are no optional branches: the title and the image are always laid out, even when the title is
 * empty.
 */
package com.garlero.engine.scene.composition.templates

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextPaint

import com.garlero.engine.scene.composition.VerticalCompositionElement
import com.garlero.engine.scene.sticker.ClipType
import com.garlero.engine.scene.sticker.ElementClipConfig
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageTextLayout

class GoogleMapsTemplateElement(
    imageUrl: String,
    title: String,
    loader: StickerLoader,
    serviceIcon: Bitmap,
) : VerticalCompositionElement(
    0f, 0f, WIDTH, 0f, Color.WHITE
) {
    companion object {
        /**
         * Sits in the companion because the superclass constructor call reads it, and the column
         * width below is derived from it.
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
                    "Google maps",
                    requestedWidth = 300f,
                    textPaint,
                    staticLayoutBuilder = {
                        setMaxLines(1)
                    }
                )
            }
        }

        Spacer(vertical = 36f)

        HorizontalComposition {
            // Only a left spacer uses this inset; the column width subtracts it twice, which
            // leaves an equal 48 gap on the right.
            val horizontalPaddings = 48f

            Spacer(horizontal = horizontalPaddings)

            VerticalComposition {
                // 900 - 2 * 48 = 804, shared by the title and the image so that their edges line
                // up.
                val contentWidth = WIDTH - horizontalPaddings * 2f

                element {
                    val textPaint = TextPaint().apply {
                        textSize = 48f
                        color = Color.BLACK
                    }
                    // The title is held to a single line at 804 wide, so a long place name does
                    // not push the image down.
                    StageTextLayout(
                        title,
                        requestedWidth = contentWidth,
                        textPaint,
                        staticLayoutBuilder = {
                            setMaxLines(1)
                        }
                    )
                }

                Spacer(vertical = 36f)

                element {
                    // A fixed 4:3 box, 804 wide by 603 tall, regardless of the proportions of the
                    // loaded map image.
                    StageSticker(
                        stickerLoader = loader,
                        width = contentWidth,
                        height = contentWidth * 0.75f
                    ).apply {
                        currentStickerPath = imageUrl
                        clipConfig = ElementClipConfig(
                            type = ClipType.NONE,
                            40f
                        )
                    }
                }
            }
        }

        // The bottom padding is 48, which is larger than the 36 used above the header's lower
        // edge.
        Spacer(vertical = 48f)
    }
}
