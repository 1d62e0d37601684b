/*
 * Builds a video-preview card and a service label beneath it. The outer column centres its
 * children horizontally. Its first child is a white, shadowed, rounded column holding a
 * 500-pixel-high picture and a row with a circular avatar beside the title, channel name and grey
 * view count. The second child, outside the white card, is a row with the service icon and a bold
 * white "Youtube" label. All text widths are derived from WIDTH minus the fixed spacer and avatar
 * sizes.
 */
package com.garlero.engine.scene.composition.templates

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextPaint
import android.view.Gravity
import com.garlero.engine.scene.composition.VerticalCompositionElement
import com.garlero.engine.scene.sticker.ClipType
import com.garlero.engine.scene.sticker.ElementClipConfig
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageTextLayout

class YoutubeTemplateElement(
    imageUrl: String,
    title: String,
    channelName: String,
    userAvatarUrl: String,
    viewersCountText: String,
    serviceIcon: Bitmap,
    loader: StickerLoader
) : VerticalCompositionElement(0f, 0f, WIDTH, 0f) {

    companion object {
        val WIDTH = 900f
        val HEIGHT = 800f
    }

    init {
        horizontalGravity = Gravity.CENTER_HORIZONTAL
        // Background, rounding and shadow are set on this inner column, so only the preview is
        // drawn as a card and the label row below stays outside it.
        VerticalComposition(
            width = WIDTH,
            backgroundColor = Color.WHITE
        ) {
            roundedCornerRadius = 40f
            drawShadow = true
            element {
                // The picture is loaded by path and always fills the card width at a fixed 500
                // pixels of height, whatever the source aspect ratio.
                StageSticker(
                    stickerLoader = loader,
                    width = WIDTH,
                    height = 500f
                ).apply {
                    currentStickerPath = imageUrl
                }
            } // Picture
            Spacer(vertical = 36f)
            HorizontalComposition {
                // Top gravity lines the avatar up with the title's first line instead of centring
                // it against the taller text stack.
                verticalGravity = Gravity.TOP
                Spacer(horizontal = 36f)
                element {
                    StageSticker(
                        stickerLoader = loader,
                        width = 140f,
                        height = 140f
                    ).apply {
                        currentStickerPath = userAvatarUrl
                        clipConfig = ElementClipConfig(type = ClipType.CIRCLE)
                    }
                } // Avatar
                Spacer(horizontal = 24f)
                // Worked value: 900 - 36 - 24 - 140 - 32 = 668. The first three terms are the left
                // spacer, the avatar-text gap and the avatar itself; the 32 leaves a right margin.
                val textStartWidth = WIDTH - 36f - 24f - 140f - 32f
                VerticalComposition {
                    element {
                        StageTextLayout(
                            text = title,
                            requestedWidth = textStartWidth,
                            basePaint = TextPaint().apply {
                                textSize = 50f
                                color = Color.BLACK
                                isFakeBoldText = true
                            },
                            staticLayoutBuilder = { setMaxLines(2) }
                        )
                    } // Title
                    Spacer(vertical = 12f)
                    element {
                        StageTextLayout(
                            text = channelName,
                            requestedWidth = textStartWidth,
                            basePaint = TextPaint().apply {
                                textSize = 46f
                                color = Color.BLACK
                            },
                            staticLayoutBuilder = { setMaxLines(5) }
                        )
                    }
                    Spacer(vertical = 12f)
                    element {
                        StageTextLayout(
                            text = viewersCountText,
                            requestedWidth = textStartWidth,
                            basePaint = TextPaint().apply {
                                textSize = 46f
                                // This is an opaque grey in ARGB. The hex literal is a Long
                                // because it exceeds Int's range, so toInt() is needed to get the
                                // colour int the paint takes.
                                color = 0xFF969696.toInt()
                            },
                            staticLayoutBuilder = { setMaxLines(1) }
                        )
                    } // Viewers count
                    // This spacer sits inside the text column and pads below the view count, which
                    // gives the card its bottom margin.
                    Spacer(vertical = 32f)
                }
            } // Texts and avatar
        } // Video preview

        // This adds a 24-pixel gap between the card and the service label row.
        Spacer(vertical = 24f)
        HorizontalComposition {
            element {
                StageSticker(stickerLoader = loader, width = 64f, height = 64f).apply {
                    currentBitmap = serviceIcon
                }
            }
            Spacer(horizontal = 16f)
            element {
                val youtubeWidth = WIDTH - 64f
                StageTextLayout(
                    text = "Youtube",
                    requestedWidth = youtubeWidth,
                    basePaint = TextPaint().apply {
                        textSize = 48f
                        // The label is white and is drawn outside the white card, so it never sits
                        // on the card's own background.
                        color = Color.WHITE
                        isFakeBoldText = true
                    },
                    staticLayoutBuilder = { setMaxLines(1) }
                )
            } // Youtube title
        } // Service label
    }
}
