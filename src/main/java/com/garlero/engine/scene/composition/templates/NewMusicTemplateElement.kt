/*
 * Builds a music-share card from cover art and up to three centered text blocks, in one of two
 * designs chosen by a flag. build() reads the flag and calls either transparentLayout or
 * notTransparentLayout, and each of these appends nested compositions, spacers, stickers and text
 * layouts to this element. Every size comes from TOTAL_WIDTH and the padding constants in the
 * companion. switchDesign() flips the flag, clears the element and runs build() again, so the same
 * inputs are drawn in the other design.
 */
package com.garlero.engine.scene.composition.templates

import android.graphics.Bitmap
import android.graphics.Color
import android.text.Layout
import android.text.TextPaint
import android.view.Gravity

import com.garlero.engine.scene.composition.VerticalCompositionElement
import com.garlero.engine.scene.sticker.ClipType
import com.garlero.engine.scene.sticker.ElementClipConfig
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageTextLayout

/**
 * The outer element is fixed at TOTAL_WIDTH and is transparent. In the non-transparent design the
 * white background comes from a nested composition, not from this element.
 */
class NewMusicTemplateElement(
    transparent: Boolean = true,
    val imageUrl: String,
    val title: String,
    val subtitle: String,
    val albumYear: String,
    val loader: StickerLoader,
    val audioUrl: String = "",
    val serviceIcon: Bitmap,
    val serviceTitle: String = "Spotify",
) : VerticalCompositionElement(
    w = TOTAL_WIDTH,
    elColor = Color.TRANSPARENT
), DesignChangeableTemplate {

    companion object {
        const val TOTAL_WIDTH = 900f
        /**
         * SIZE_MULTIPLIER is used only in the transparent design, for the title size and the
         * closing spacer. For example, 44 × 1.4 = 61.6 for the title.
         */
        const val SIZE_MULTIPLIER = 1.4f
        const val ROUNDED_CORNER_RADIUS = 40f
        /**
         * HOR_TEXT_PADDING is subtracted twice from TOTAL_WIDTH for the transparent text widths
         * (900 − 64 − 64 = 772). It is also divided by 4 for the 16-wide side spacers.
         */
        const val HOR_TEXT_PADDING = 64f
        const val VER_ICON_PADDING = 40f
        const val HOR_ICON_PADDING = 80f
    }

    /**
     * This is a mutable copy of the constructor flag that switchDesign() toggles. It must stay
     * above the init block, because property initializers and init blocks run in source order and
     * build() reads it.
     */
    private var isTransparent = transparent

    init {
        build()
    }

    // Rebuilds the children for the currently selected design
    private fun build() {
        if (isTransparent)
            transparentLayout(
                imageUrl = imageUrl,
                title = title,
                subtitle = subtitle,
                albumYear = albumYear,
                loader = loader,
                audioUrl = audioUrl,
                serviceIcon = serviceIcon,
                serviceTitle = serviceTitle
            )
        else {
            notTransparentLayout(
                imageUrl = imageUrl,
                title = title,
                subtitle = subtitle,
                albumYear = albumYear,
                loader = loader,
                audioUrl = audioUrl,
                serviceIcon = serviceIcon,
                serviceTitle = serviceTitle
            )
        }
    }

    private fun transparentLayout(
        imageUrl: String,
        title: String,
        subtitle: String,
        albumYear: String,
        loader: StickerLoader,
        audioUrl: String = "",
        serviceIcon: Bitmap,
        serviceTitle: String = "Spotify",
    ) {
        // The corner radius and centering are set on the outer element itself. The cover, title,
        // subtitle and year rows are all appended directly to it below.
        roundedCornerRadius = ROUNDED_CORNER_RADIUS
        horizontalGravity = Gravity.CENTER_HORIZONTAL
        val basePaint = TextPaint().apply {
            // The size is 28 × 1.8 = 50.4, and only the subtitle uses this paint.
            textSize = 28f * 1.8f
            color = Color.WHITE
        }

        // This composition wraps the cover with VER_ICON_PADDING above and below. Its own
        // horizontal gravity places the narrower cover in the middle of the full width.
        VerticalComposition(
            width = TOTAL_WIDTH,
            height = 0f,
            backgroundColor = Color.TRANSPARENT
        ) {
            horizontalGravity = Gravity.CENTER_HORIZONTAL

            Spacer(vertical = VER_ICON_PADDING)

            element {
                // The side is 900 − 2 × 80 = 740, which leaves 80 on each side of the square
                // cover.
                val imageSize = TOTAL_WIDTH - (HOR_ICON_PADDING * 2f)
                StageSticker(
                    stickerLoader = loader,
                    width = imageSize,
                    height = imageSize
                ).apply {
                    currentStickerPath = imageUrl
                    clipConfig = ElementClipConfig(ClipType.NONE, ROUNDED_CORNER_RADIUS)
                    drawShadow = true
                }
            }

            Spacer(vertical = VER_ICON_PADDING)
        }

        Spacer(vertical = 36f)

        HorizontalComposition {
            element {
                val tp = TextPaint().apply {
                    textSize = 44f * SIZE_MULTIPLIER
                    color = Color.WHITE
                    isFakeBoldText = true
                }
                // The title can wrap to at most two lines, centered within the 772-wide box.
                StageTextLayout(
                    text = title,
                    requestedWidth = TOTAL_WIDTH - HOR_TEXT_PADDING - HOR_TEXT_PADDING,
                    basePaint = tp,
                    isFake = false
                ) {
                    setMaxLines(2)
                    setAlignment(Layout.Alignment.ALIGN_CENTER)
                }
            }
        }

        Spacer(vertical = 24f)

        HorizontalComposition {
            // Spacers of 64 / 4 = 16 on each side make this row 16 + 772 + 16 = 804 wide, which is
            // still under TOTAL_WIDTH.
            Spacer(horizontal = HOR_TEXT_PADDING / 4f)
            element {
                StageTextLayout(
                    text = subtitle,
                    requestedWidth = TOTAL_WIDTH - HOR_TEXT_PADDING - HOR_TEXT_PADDING,
                    basePaint = basePaint,
                    isFake = false
                ) {
                    setMaxLines(3)
                    setAlignment(Layout.Alignment.ALIGN_CENTER)
                }
            }
            Spacer(horizontal = HOR_TEXT_PADDING / 4f)
        }

        Spacer(vertical = 24f)

        HorizontalComposition {
            Spacer(horizontal = HOR_TEXT_PADDING / 4f)
            element {
                val tp = TextPaint().apply {
                    // The year text size is 28 × 1.6 = 44.8. The year row is always added in this
                    // design, even when albumYear is empty.
                    textSize = 28f * 1.6f
                    color = Color.WHITE
                }
                StageTextLayout(
                    text = albumYear,
                    requestedWidth = TOTAL_WIDTH - HOR_TEXT_PADDING - HOR_TEXT_PADDING,
                    basePaint = tp,
                    isFake = false
                ) {
                    setMaxLines(1)
                    setAlignment(Layout.Alignment.ALIGN_CENTER)
                }
            }
            Spacer(horizontal = HOR_TEXT_PADDING / 4f)
        }

        // This is a bottom margin of 30 × 1.4 = 42.
        Spacer(vertical = 30f * SIZE_MULTIPLIER)
    }

    /**
     * White card holding the cover and texts, with the service icon and name on a row below it
     * outside the card. The card is TOTAL_WIDTH wide.
     */
    private fun notTransparentLayout(
        imageUrl: String,
        title: String,
        subtitle: String,
        albumYear: String,
        loader: StickerLoader,
        audioUrl: String = "",
        serviceIcon: Bitmap,
        serviceTitle: String = "Spotify",
    ) {
        // In this design no corner radius is set on the outer element. Rounding and the shadow are
        // applied to the white card inside it.
        horizontalGravity = Gravity.CENTER_HORIZONTAL

        VerticalComposition(
            width = TOTAL_WIDTH,
            backgroundColor = Color.WHITE
        ) {
            roundedCornerRadius = ROUNDED_CORNER_RADIUS
            drawShadow = true

            element {
                // The cover spans the whole card as a 900 × 900 square, with no side padding.
                StageSticker(
                    stickerLoader = loader,
                    width = TOTAL_WIDTH,
                    height = TOTAL_WIDTH
                ).apply {
                    currentStickerPath = imageUrl
                }
            }

            Spacer(vertical = 36f)

            HorizontalComposition {
                // There is a left inset of 36, and each text box below is 900 − 36 − 36 = 828
                // wide, so this row reaches 864.
                Spacer(horizontal = 36f)

                VerticalComposition {

                    element {
                        val tp = TextPaint().apply {
                            textSize = 60f
                            color = Color.BLACK
                            isFakeBoldText = true
                        }
                        StageTextLayout(
                            text = title,
                            requestedWidth = TOTAL_WIDTH - 36f - 36f,
                            basePaint = tp
                        ) {
                            setMaxLines(2)
                            setAlignment(Layout.Alignment.ALIGN_CENTER)
                        }
                    }

                    Spacer(vertical = 24f)

                    element {
                        val tp = TextPaint().apply {
                            textSize = 48f
                            color = Color.BLACK
                        }

                        StageTextLayout(
                            text = subtitle,
                            requestedWidth = TOTAL_WIDTH - 36f - 36f,
                            basePaint = tp
                        ) {
                            setMaxLines(1)
                            setAlignment(Layout.Alignment.ALIGN_CENTER)
                        }
                    }

                    // An empty year skips both the spacer and the line, so the card comes out
                    // shorter.
                    if (albumYear.isNotEmpty()) {
                        Spacer(vertical = 24f)
                        element {
                            val tp = TextPaint().apply {
                                textSize = 42f
                                color = -6908266
                            }
                            StageTextLayout(
                                text = albumYear,
                                requestedWidth = TOTAL_WIDTH - 36f - 36f,
                                basePaint = tp
                            ) {
                                setMaxLines(1)
                                setAlignment(Layout.Alignment.ALIGN_CENTER)
                            }
                        }
                    }

                    Spacer(vertical = 24f)

                }

            }

        }

        // This gap separates the card from the service row. That row sits outside the white card,
        // on the outer element's transparent background, which is why its title is white.
        Spacer(vertical = 16f)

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
                    color = Color.WHITE
                    isFakeBoldText = true
                }
                // The width is 900 − 64 − 16 = 820, which is what the 64-wide icon and the 16
                // spacer leave of TOTAL_WIDTH.
                StageTextLayout(
                    text = serviceTitle,
                    requestedWidth = TOTAL_WIDTH - 64f - 16f,
                    basePaint = tp
                ) {
                    setMaxLines(1)
                }
            }
        }
    }

    /**
     * The flag is flipped before rebuilding because build() reads it to choose the layout. clear()
     * is called between the two steps, before any new children are added.
     */
    override fun switchDesign() {
        isTransparent = !isTransparent
        clear()
        build()
    }
}
