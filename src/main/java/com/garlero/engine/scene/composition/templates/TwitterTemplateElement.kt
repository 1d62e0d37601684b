/*
 * Builds a tweet-style card: a white column with a shadow and 40-pixel rounded corners, laid out
 * entirely in init by composition calls whose sequence sets the top-to-bottom order. A 180-pixel
 * header row carries the circular avatar, bold user name and "@" nickname on the left and the
 * service icon on the right. An optional body text follows, then an optional image whose height
 * tracks its aspect ratio within fixed bounds. Whether the text is empty also decides the image's
 * width, its side spacers and the closing padding.
 */
package com.garlero.engine.scene.composition.templates

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextPaint
import android.view.Gravity
import com.garlero.engine.scene.composition.HorizontalCompositionElement
import com.garlero.engine.scene.composition.VerticalCompositionElement
import com.garlero.engine.scene.sticker.ClipType
import com.garlero.engine.scene.sticker.ElementClipConfig
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageTextLayout

/**
 * The image may be null, and the loader is shared by every sticker built below, both path-loaded
 * and bitmap-backed.
 */
class TwitterTemplateElement(
    text: String,
    image: Bitmap?,
    userName: String,
    userAvatar: String,
    nickName: String,
    loader: StickerLoader,
    serviceIcon: Bitmap
) : VerticalCompositionElement(0f, 0f, WIDTH, 0f, Color.WHITE) {

    companion object {
        val WIDTH = 900f
    }

    init {
        drawShadow = true
        roundedCornerRadius = 40f
        Spacer(vertical = 36f)
        // The frame height equals the avatar's 180 pixels, and its two children are pinned left
        // and right, both vertically centred, so the user block and the service icon share one
        // row.
        FrameComposition(WIDTH, 180f) {
            element(gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL) {
                HorizontalCompositionElement().apply {
                    Spacer(horizontal = 36f)
                    element {
                        StageSticker(
                            stickerLoader = loader,
                            width = 180f,
                            height = 180f
                        ).apply {
                            currentStickerPath = userAvatar
                            // The avatar is fetched by path through the loader and then clipped to
                            // a circle.
                            clipConfig = ElementClipConfig(ClipType.CIRCLE)
                        }
                    } // Userpic
                    Spacer(horizontal = 24f)
                    // Name and nickname are stacked left-aligned, and each is limited to 500
                    // pixels and one line so long names cannot push the header taller.
                    VerticalComposition {
                        horizontalGravity = Gravity.LEFT
                        element {
                            StageTextLayout(
                                text = userName,
                                requestedWidth = 500f,
                                basePaint = TextPaint().apply {
                                    textSize = 48f
                                    color = Color.BLACK
                                    isFakeBoldText = true
                                },
                                staticLayoutBuilder = { setMaxLines(1) }
                            )
                        }
                        element {
                            // The "@" is always prepended, so an empty nickName still renders as a
                            // lone "@".
                            val nickText = "@$nickName"
                            StageTextLayout(
                                text = nickText,
                                requestedWidth = 500f,
                                basePaint = TextPaint().apply {
                                    textSize = 42f
                                    color = Color.BLACK
                                },
                                staticLayoutBuilder = { setMaxLines(1) }
                            )
                        } // Nickname
                    }
                }
            }
            element(gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL) {
                HorizontalCompositionElement().apply {
                    element {
                        StageSticker(stickerLoader = loader, width = 90f, height = 90f).apply {
                            currentBitmap = serviceIcon
                        }
                    }
                    // Because this element is right-aligned in the frame, the trailing 48-pixel
                    // spacer is what keeps the icon off the card's right edge.
                    Spacer(horizontal = 48f)
                }
            }
        } // Header
        Spacer(vertical = 36f)
        // The text budget comes from BasicWebsiteTemplateElement.WIDTH, not this class's WIDTH,
        // minus the 36-pixel spacer on each side.
        val maxTextWidth = BasicWebsiteTemplateElement.WIDTH - 36f - 36f
        // Empty text drops both the text row and the spacer below it. Otherwise the body wraps at
        // maxTextWidth and stops at 10 lines.
        if (text.isNotEmpty()) {
            HorizontalComposition {
                Spacer(horizontal = 36f)
                element {
                    StageTextLayout(
                        text = text,
                        requestedWidth = maxTextWidth,
                        basePaint = TextPaint().apply {
                            textSize = 48f
                            color = Color.BLACK
                        },
                        staticLayoutBuilder = { setMaxLines(10) }
                    )
                }
            }
            Spacer(vertical = 36f)
        } // Text
        // The image spans the full width only when there is no text. With text it is inset by 72
        // pixels to match the 36-pixel spacers added on both sides below.
        var imageWidth = BasicWebsiteTemplateElement.WIDTH
        val hasText = text.isNotEmpty()
        if (hasText) {
            imageWidth = BasicWebsiteTemplateElement.WIDTH - 36f - 36f
        }
        // Null images and images not larger than 100 pixels in both dimensions are left out. For
        // example, 100x400 is dropped because 100 is not greater than 100.
        if (image != null && image.width > 100 && image.height > 100) {
            HorizontalComposition {
                if (hasText) {
                    Spacer(horizontal = 36f)
                }
                element {
                    // Aspect ratio is clamped so very tall or wide images don't break the layout
                    val orientation = image.height.toFloat() / image.width.toFloat()
                    // Example: a 800x1600 bitmap gives 2.0, which is clamped to 1.2, so h =
                    // imageWidth * 1.2. A 1600x900 bitmap gives 0.5625, which is raised to 0.65.
                    val finalOrientation = orientation.coerceAtLeast(0.65f).coerceAtMost(1.2f)
                    val h = imageWidth * finalOrientation
                    StageSticker(
                        stickerLoader = loader,
                        width = imageWidth,
                        height = h
                    ).apply {
                        currentBitmap = image
                        roundedCornerRadius = 40f
                    }
                }
                if (hasText) {
                    Spacer(horizontal = 36f)
                }
            }
        } // Image
        // The closing spacer is added only when there is text, so a text-less card ends directly
        // at the image, or at the header spacer if there is no image.
        if (hasText) {
            Spacer(vertical = 36f)
        }
    }
}
