/*
 * Lays out an app listing card as a vertical stack: a tinted panel with a large rounded icon, a
 * bold centered title, a gray subtitle and, when the rating is positive, a row of star bitmaps
 * plus a line with the numeric rating and an optional count. buildElement produces the whole stack
 * and reads isTransparentMode to choose white text on clear backgrounds or dark text on white and
 * light gray. switchDesign flips that flag, updates the card color and rebuilds, so the mode
 * decides every color in one place.
 */
package com.garlero.engine.scene.composition.templates

import android.graphics.Bitmap
import android.graphics.Color
import android.text.Layout
import android.text.TextPaint
import android.view.Gravity
import com.garlero.engine.scene.composition.VerticalCompositionElement
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageTextLayout
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * transparent is read twice: once for the background color passed to the parent constructor, and
 * once to seed isTransparentMode before the init block builds the children.
 */
class AppTemplateElement(
    transparent: Boolean = false,
    private val imageUrl: String,
    private val title: String,
    private val subtitle: String,
    private val rateCount: String = "",
    private val appRate: Float = 0f,
    private val loader: StickerLoader,
    private val fullRateIcon: Bitmap? = null,
    private val emptyRateIcon: Bitmap? = null,
    private val halfRateIcon: Bitmap? = null
) : VerticalCompositionElement(
    0f,
    0f,
    TOTAL_WIDTH,
    0f,
    if (transparent) Color.TRANSPARENT else Color.WHITE
),
    DesignChangeableTemplate {

    companion object {
        const val TOTAL_WIDTH = 900f
        const val VER_ICON_PADDING = 40f
        const val HOR_ICON_PADDING = 80f
        const val HOR_TEXT_PADDING = 64f
        const val ICON_ROUNDED_CORNER_RADIUS = 120f
        const val ROUNDED_CORNER_RADIUS = 40f
        /**
         * Text sizes and star heights are base values scaled by this factor, e.g. 32f becomes
         * 44.8f for the subtitle and 36f becomes 50.4f for the star height.
         */
        const val SIZE_MULTIPLIER = 1.4f
    }

    private var isTransparentMode = transparent

    private fun buildElement() {
        drawShadow = !isTransparentMode
        roundedCornerRadius = ROUNDED_CORNER_RADIUS
        horizontalGravity = Gravity.CENTER_HORIZONTAL

        // One paint is shared by the subtitle and all three rating text pieces, so they keep the
        // same size and color.
        val subtitlePaint = TextPaint().apply {
            textSize = 32f * SIZE_MULTIPLIER
            color = if (isTransparentMode) Color.WHITE else Color.parseColor("#969696")
        }
        VerticalComposition(
            0f,
            0f,
            TOTAL_WIDTH,
            backgroundColor = if (isTransparentMode) {
                Color.TRANSPARENT
            } else {
                Color.parseColor("#F8F8F8")
            }
        ) {
            horizontalGravity = Gravity.CENTER_HORIZONTAL
            Spacer(0f, VER_ICON_PADDING)

            // The 740-wide icon is centered by the gravity set above, leaving 80 on each side of
            // the 900-wide card.
            element {
                StageSticker(
                    width = 740f,
                    height = 740f,
                    stickerLoader = loader
                ).apply {
                    currentStickerPath = imageUrl
                    roundedCornerRadius = ICON_ROUNDED_CORNER_RADIUS
                    if (isTransparentMode) {
                        drawShadow = true
                    }
                }
            }

            Spacer(0f, VER_ICON_PADDING)
        }

        Spacer(0f, 36f)

        HorizontalComposition {
            element {
                // A text width of 900 - 2 * 64 = 772 leaves a 64 margin on each side; the
                // centering comes from the alignment below.
                StageTextLayout(
                    title,
                    TOTAL_WIDTH - HOR_TEXT_PADDING * 2,
                    TextPaint().apply {
                        textSize = 44f * SIZE_MULTIPLIER
                        color = if (isTransparentMode) {
                            Color.WHITE
                        } else {
                            Color.BLACK
                        }
                        isFakeBoldText = true
                    },
                    false
                ) {
                    setMaxLines(2)
                    setAlignment(Layout.Alignment.ALIGN_CENTER)
                }
            }
        }

        Spacer(0f, 24f)

        HorizontalComposition {
            Spacer(HOR_TEXT_PADDING / 4, 0f)

            element {
                StageTextLayout(
                    subtitle,
                    TOTAL_WIDTH - HOR_TEXT_PADDING * 2,
                    subtitlePaint,
                    false
                ) {
                    setMaxLines(3)
                    setAlignment(Layout.Alignment.ALIGN_CENTER)
                }
            }
            Spacer(HOR_TEXT_PADDING / 4, 0f)
        }
        // A rating of zero or less drops the star row and the rating text entirely, including
        // their spacers.
        if (appRate > 0f) {
            Spacer(0f, 24f)
            HorizontalComposition {
                // The fraction rounded to one decimal picks a half star or an extra full star
                var fullRates = appRate.toInt()
                // Locale.US keeps the decimal separator a dot so toFloat can parse the result.
                // Rounding also absorbs float error: for example, 3.6f - 3 gives 0.5999999, which
                // formats as .6.
                val fractionStr = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US)).format(appRate - fullRates)
                val halfRate = fractionStr.toFloat() in 0.3f..0.7f
                // Fractions that round above .7, including 0.95, which formats as 1, count as a
                // whole extra star.
                if (fractionStr.toFloat() > 0.7f) {
                    fullRates++
                }
                // For ratings up to five the slots total five: 3.6 gives 3 full, 1 half and 1
                // empty; 4.8 gives 5 full and 0 empty; 3.2 gives 3 full and 2 empty.
                var emptyRates = 5 - fullRates
                if (halfRate) {
                    emptyRates = 4 - fullRates
                }

                // Only full stars after the first get a leading spacer; the half star and each
                // empty star add one before themselves.
                repeat(fullRates) { index ->
                    if (index != 0) {
                        Spacer(24f, 0f)
                    }
                    element {
                        StageSticker(
                            width = 53.2f,
                            height = 36f * SIZE_MULTIPLIER,
                            stickerLoader = loader
                        ).apply {
                            currentBitmap = fullRateIcon
                        }
                    }
                }
                if (halfRate) {
                    Spacer(24f, 0f)
                    element {
                        StageSticker(
                            width = 53.2f,
                            height = 36f * SIZE_MULTIPLIER,
                            stickerLoader = loader
                        ).apply {
                            currentBitmap = halfRateIcon
                        }
                    }
                }
                repeat(emptyRates) {
                    Spacer(24f, 0f)
                    element {
                        StageSticker(
                            width = 53.2f,
                            height = 36f * SIZE_MULTIPLIER,
                            stickerLoader = loader
                        ).apply {
                            currentBitmap = emptyRateIcon
                        }
                    }
                }
            }
            Spacer(0f, 24f)
            // The rating is printed with Float's default toString, so 4.0 shows as 4.0. It is
            // followed by a bullet and, if rateCount is not blank, the count with a Ratings
            // suffix.
            HorizontalComposition {
                element {
                    StageTextLayout(
                        "$appRate",
                        TOTAL_WIDTH,
                        subtitlePaint
                    ) {
                        setMaxLines(1)
                    }
                }
                element {
                    StageTextLayout(
                        " • ",
                        TOTAL_WIDTH,
                        subtitlePaint
                    ) {
                        setMaxLines(1)
                    }
                }
                if (rateCount.isNotBlank()) {
                    element {
                        StageTextLayout(
                            "$rateCount Ratings",
                            TOTAL_WIDTH,
                            subtitlePaint
                        ) {
                            setMaxLines(1)
                        }
                    }
                }
            }
        }

        Spacer(0f, 42f)
    }

    init {
        buildElement()
    }

    /**
     * elColor is set alongside the flag because buildElement never touches the card's own color.
     * clear() runs first since buildElement only adds children.
     */
    override fun switchDesign() {
        isTransparentMode = !isTransparentMode
        elColor = if (isTransparentMode) {
            Color.TRANSPARENT
        } else {
            Color.WHITE
        }
        clear()
        buildElement()
    }
}
