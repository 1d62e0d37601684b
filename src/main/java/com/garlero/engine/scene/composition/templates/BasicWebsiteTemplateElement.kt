/*
 * Builds a white, shadowed, rounded card for a web link: a full-width image 500 tall on top, then
 * a column indented 36 from the left. The column holds an optional site icon beside the site name,
 * with a bold title below. All children are added once in the init block, so the content is fixed
 * after construction.
 */
package com.garlero.engine.scene.composition.templates

import android.graphics.Color
import android.text.TextPaint
import com.garlero.engine.scene.composition.StageSpacer
import com.garlero.engine.scene.composition.VerticalCompositionElement
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageTextLayout

class BasicWebsiteTemplateElement(
    imageUrl: String,
    title: String,
    subtitle: String,
    websiteIconUrl: String,
    websiteName: String,
    loader: StickerLoader
) : VerticalCompositionElement(
    0f,
    0f,
    WIDTH,
    0f,
    Color.WHITE
)
{

    companion object {
        val WIDTH = 900f
        val HEIGHT = 800f
    }

    init {
        drawShadow = true
        roundedCornerRadius = 40f
        // The image spans the full card width with no padding, so it meets the card edges.
        element {
            StageSticker(
                width = WIDTH,
                height = 500f,
                stickerLoader = loader
            ).apply {
                currentStickerPath = imageUrl
            }
        }
        Spacer(0f, 36f)
        HorizontalComposition {
            Spacer(36f, 0f)

            // The text column width is 900 minus the 36 left indent and a 24 right margin, which
            // gives 840.
            val maxWidth = WIDTH - 36f - 24f

            VerticalComposition {
                HorizontalComposition {
                    // When an icon URL is given, the 48 icon and the 18 spacer take 66 of that
                    // width, leaving 774 for the site name; an empty URL leaves the full 840.
                    var usedWidth = maxWidth
                    if (websiteIconUrl.isNotEmpty()) {
                        element {
                            StageSticker(
                                width = 48f,
                                height = 48f,
                                stickerLoader = loader
                            ).apply {
                                currentStickerPath = websiteIconUrl
                            }
                        }

                        element {
                            StageSpacer(18f, 0f)
                        }
                        usedWidth -= 48f + 18f
                    }

                    element {
                        StageTextLayout(
                            text = websiteName,
                            requestedWidth = usedWidth,
                            basePaint = TextPaint().apply {
                                textSize = 48f
                                color = Color.parseColor("#969696")
                            }
                        ) {
                            setMaxLines(1)
                        }
                    }

                }
                element {
                    StageTextLayout(
                        text = title,
                        requestedWidth = maxWidth,
                        basePaint = TextPaint().apply {
                            textSize = 60f
                            color = Color.BLACK
                            isFakeBoldText = true
                        }
                    ) {
                        // The title wraps at the full 840 width, up to ten lines, and is followed
                        // by a 24 bottom gap.
                        setMaxLines(10)
                    }
                }

                Spacer(0f, 24f)
            }
        }
    }
}
