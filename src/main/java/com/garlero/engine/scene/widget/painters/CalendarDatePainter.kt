/*
 * Measures and draws a fixed-size square calendar card from four text values and a light or dark
 * style choice. measure works out every zone, path, rectangle and baseline from dp constants
 * scaled by dpx and passes them to draw in the layout's CalendarDateGeometry payload, so draw only
 * paints. The object holds one shared fill paint and four lazily created text paints, and draw
 * sets their color and typeface before each use. Two weights of the widget font are cached and
 * rebuilt only when WidgetTypefaces.generation changes.
 */
package com.garlero.engine.scene.widget.painters

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import com.garlero.engine.scene.widget.WidgetFont
import com.garlero.engine.scene.widget.WidgetLayout
import com.garlero.engine.scene.widget.WidgetPainter
import com.garlero.engine.scene.widget.WidgetType
import com.garlero.engine.scene.widget.WidgetTypefaces
import com.garlero.engine.scene.widget.WidgetValue
import com.garlero.engine.scene.widget.choice
import com.garlero.engine.scene.widget.dpx
import com.garlero.engine.scene.widget.text

/**
 * Square calendar widget: a day name, a large date number and an event chip with a
 * colored left bar, drawn on a light or dark card.
 */
object CalendarDatePainter : WidgetPainter {

    /**
     * The card is a square SIZE_DP on each side, and every other constant places content in
     * absolute dp from its top-left corner.
     */
    private const val SIZE_DP = 158f
    private const val RADIUS_DP = 27f

    // Horizontal padding of the card content.
    private const val PAD_H_DP = 17f

    // Bottom of the day name band.
    private const val DAY_BAND_BOTTOM_DP = 34f

    // Chip top and text baselines measured from the chip top.
    private const val CHIP_TOP_DP = 108f
    /**
     * These are offsets from the chip top, so the absolute baselines are 108 + 13.5 = 121.5dp for
     * the title and 108 + 28.5 = 136.5dp for the time, both inside the 108–140dp chip.
     */
    private const val TITLE_BASELINE_IN_CHIP_DP = 13.5f
    private const val TIME_BASELINE_IN_CHIP_DP = 28.5f

    // Chip height and corner radii (left corners / right corners).
    private const val CHIP_H_DP = 32f
    private const val CHIP_RADIUS_LEFT_DP = 3f
    private const val CHIP_RADIUS_RIGHT_DP = 4f

    // Chip bar: width, height and inset inside the chip.
    private const val BAR_W_DP = 2f
    /**
     * A 2dp inset above and below the 28dp bar fills the 32dp chip height exactly: 2 + 28 + 2 =
     * 32.
     */
    private const val BAR_H_DP = 28f
    private const val BAR_INSET_DP = 2f

    // Event text indent inside the chip.
    private const val EVENT_TEXT_LEFT_DP = 7f
    private const val EVENT_TEXT_RIGHT_DP = 3f

    // Text sizes and font weights.
    private const val DAY_SIZE_DP = 12f
    private const val DATE_SIZE_DP = 42f
    private const val TITLE_SIZE_DP = 12f
    private const val TIME_SIZE_DP = 11f
    private const val REGULAR_WEIGHT = 400
    private const val MEDIUM_WEIGHT = 500

    // Baselines of the day name and the date number.
    private const val DAY_BASELINE_DP = 29f
    private const val DATE_BASELINE_DP = 70f

    /**
     * Font family passed to WidgetTypefaces.get when either cached weight is built.
     */
    internal val textFont = WidgetFont.MESSAGE

    // Card and date colors per style; accent and chip colors are shared.
    private const val LIGHT_CARD = 0xFFFFFFFF.toInt()
    private const val DARK_CARD = 0xFF2C2C2C.toInt()
    private const val LIGHT_DATE = 0xFF000000.toInt()
    private const val DARK_DATE = 0xFFFFFFFF.toInt()
    private const val DAY_ACCENT = 0xFFFE373C.toInt()
    private const val CHIP_FILL = 0xFFD0EEFD.toInt()
    private const val CHIP_TITLE = 0xFF116795.toInt()
    private const val CHIP_TIME = 0xFF1CACF7.toInt()
    private const val CHIP_BAR = 0xFF1CACF7.toInt()

    /**
     * Each paint is created on first use and then reused by every draw, so draw sets color and
     * typeface each time and nothing from a previous card carries over.
     */
    private val dayTextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = dpx(DAY_SIZE_DP) }
    }
    private val dateTextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = dpx(DATE_SIZE_DP) }
    }
    private val titleTextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = dpx(TITLE_SIZE_DP) }
    }
    private val timeTextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = dpx(TIME_SIZE_DP) }
    }
    /**
     * Shared by the card, chip and bar fills, so its color must be set right before each fill.
     */
    private val fillPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    /**
     * Cached faces and the WidgetTypefaces.generation each was built for; a null face forces a
     * build on the first call whatever the stored generation.
     */
    private var regularFace: Typeface? = null
    private var mediumFace: Typeface? = null
    private var regularFaceGeneration = -1
    private var mediumFaceGeneration = -1

    /** Style field maps to the scene theme: dark card vs light card. */
    internal fun isDark(values: Map<String, WidgetValue>): Boolean =
        choice(values, CalendarDateSpecs.STYLE) == CalendarDateSpecs.STYLE_DARK

    /**
     * Reads neither type nor values, so the layout comes only from constants and every card
     * measures to the same 158dp square.
     */
    override fun measure(type: WidgetType, values: Map<String, WidgetValue>): WidgetLayout {
        val size = dpx(SIZE_DP)
        val padH = dpx(PAD_H_DP)
        val chipTop = dpx(CHIP_TOP_DP)
        // With the constants, the chip spans 108dp to 140dp, and its middle at 124dp splits it
        // into the title and time zones.
        val chipBottom = dpx(CHIP_TOP_DP + CHIP_H_DP)
        val chipMiddle = dpx(CHIP_TOP_DP + CHIP_H_DP / 2f)

        // Zones keyed by value id: day band 0–34dp, date 34–108dp, then the two chip halves. The
        // style zone covers the whole card and overlaps all the others, and the 140–158dp strip
        // lies only in the style zone.
        val zoneRects = mutableMapOf<String, RectF>().apply {
            put(CalendarDateSpecs.DAY, RectF(0f, 0f, size, dpx(DAY_BAND_BOTTOM_DP)))
            put(
                CalendarDateSpecs.DATE,
                RectF(0f, dpx(DAY_BAND_BOTTOM_DP), size, chipTop)
            )
            put(
                CalendarDateSpecs.EVENT_TITLE,
                RectF(0f, chipTop, size, chipMiddle)
            )
            put(
                CalendarDateSpecs.EVENT_TIME,
                RectF(0f, chipMiddle, size, chipBottom)
            )
            put(CalendarDateSpecs.STYLE, RectF(0f, 0f, size, size))
        }

        val radius = dpx(RADIUS_DP)
        // Rounded-square outline that draw fills as the card background.
        val outline = Path().apply {
            addRoundRect(RectF(0f, 0f, size, size), radius, radius, Path.Direction.CW)
        }

        val chipPath = Path().apply {
            val r0 = dpx(CHIP_RADIUS_LEFT_DP)
            val r1 = dpx(CHIP_RADIUS_RIGHT_DP)
            // The eight radii go in pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so r0 rounds the left corners and r1 the right ones.
            addRoundRect(
                RectF(padH, chipTop, size - padH, chipBottom),
                floatArrayOf(r0, r0, r1, r1, r1, r1, r0, r0),
                Path.Direction.CW
            )
        }

        // Worked values: contentWidth = 158 − 2·17 = 124dp, eventX = 17 + 7 = 24dp, eventWidth =
        // 158 − 34 − 10 = 114dp. The bar spans x 19–21dp and y 110–138dp, and barRadius = 1dp,
        // half its width, so both ends are fully rounded. textLayouts stays empty because draw
        // fits text itself.
        return WidgetLayout(
            width = size,
            height = size,
            parts = zoneRects,
            textLayouts = emptyMap(),
            outline = outline,
            payload = CalendarDateGeometry(
                textX = dpx(PAD_H_DP),
                contentWidth = size - dpx(PAD_H_DP) * 2f,
                dayBaseline = dpx(DAY_BASELINE_DP),
                dateBaseline = dpx(DATE_BASELINE_DP),
                chipPath = chipPath,
                bar = RectF(
                    padH + dpx(BAR_INSET_DP),
                    chipTop + dpx(BAR_INSET_DP),
                    padH + dpx(BAR_INSET_DP + BAR_W_DP),
                    chipTop + dpx(BAR_INSET_DP + BAR_H_DP)
                ),
                barRadius = dpx(BAR_W_DP) / 2f,
                eventX = padH + dpx(EVENT_TEXT_LEFT_DP),
                eventWidth = size - padH - padH - dpx(EVENT_TEXT_LEFT_DP + EVENT_TEXT_RIGHT_DP),
                titleBaseline = dpx(CHIP_TOP_DP + TITLE_BASELINE_IN_CHIP_DP),
                timeBaseline = dpx(CHIP_TOP_DP + TIME_BASELINE_IN_CHIP_DP)
            )
        )
    }

    override fun draw(
        canvas: Canvas,
        type: WidgetType,
        layout: WidgetLayout,
        values: Map<String, WidgetValue>
    ) {
        // The cast requires a layout built by this painter's measure; any other payload type
        // throws ClassCastException.
        val geo = layout.payload as CalendarDateGeometry
        val dark = isDark(values)

        // Opaque card: fill the outline with the style's card color.
        fillPaint.color = if (dark) DARK_CARD else LIGHT_CARD
        // Drawn first so the text and chip fills that follow paint over the card.
        canvas.drawPath(layout.outline, fillPaint)

        // Day name — accent color, uppercase, single-line.
        val dayPaint = dayPaint().apply { color = DAY_ACCENT }
        // Uppercased before ellipsizing so the fit check measures the text as it is drawn.
        val dayText = text(values, CalendarDateSpecs.DAY).uppercase()
        canvas.drawText(
            ellipsized(dayText, dayPaint, geo.contentWidth),
            geo.textX, geo.dayBaseline, dayPaint
        )

        // Date number — style text color, regular weight.
        val datePaint = datePaint().apply { color = if (dark) DARK_DATE else LIGHT_DATE }
        canvas.drawText(
            ellipsized(text(values, CalendarDateSpecs.DATE), datePaint, geo.contentWidth),
            geo.textX, geo.dateBaseline, datePaint
        )

        // Event chip: panel fill + colored left bar.
        fillPaint.color = CHIP_FILL
        // The chip fill comes before the bar and the event text so both sit on top of it.
        canvas.drawPath(geo.chipPath, fillPaint)
        fillPaint.color = CHIP_BAR
        canvas.drawRoundRect(geo.bar, geo.barRadius, geo.barRadius, fillPaint)

        // Event title — regular weight.
        val titlePaint = titlePaint().apply { color = CHIP_TITLE }
        canvas.drawText(
            ellipsized(text(values, CalendarDateSpecs.EVENT_TITLE), titlePaint, geo.eventWidth),
            geo.eventX, geo.titleBaseline, titlePaint
        )

        // Event time — medium weight.
        val timePaint = timePaint().apply { color = CHIP_TIME }
        canvas.drawText(
            ellipsized(text(values, CalendarDateSpecs.EVENT_TIME), timePaint, geo.eventWidth),
            geo.eventX, geo.timeBaseline, timePaint
        )
    }

    /**
     * Returns the text unchanged when it fits the width at the paint's current size and typeface;
     * otherwise it cuts the end and appends an ellipsis. The paint must already carry its final
     * typeface, which the paint accessors set.
     */
    private fun ellipsized(text: String, paint: TextPaint, width: Float): String {
        return TextUtils.ellipsize(text, paint, width, TextUtils.TruncateAt.END).toString()
    }

    /**
     * Each accessor returns the shared paint after setting the current cached typeface on it. Use
     * the accessor, not the raw field, so measuring and drawing use the same face.
     */
    private fun dayPaint(): TextPaint = dayTextPaint.apply { typeface = mediumTypeface() }

    private fun datePaint(): TextPaint = dateTextPaint.apply { typeface = regularTypeface() }

    private fun titlePaint(): TextPaint = titleTextPaint.apply { typeface = regularTypeface() }

    private fun timePaint(): TextPaint = timeTextPaint.apply { typeface = mediumTypeface() }

    /**
     * Builds the weight-400 face only when none is cached or the generation has moved since it was
     * built; for example, a face cached at generation 3 is rebuilt once the generation reads 4.
     * Otherwise the same object is returned.
     */
    private fun regularTypeface(): Typeface {
        val generation = WidgetTypefaces.generation
        val cached = regularFace
        if (cached != null && regularFaceGeneration == generation) return cached
        return Typeface.create(WidgetTypefaces.get(textFont), REGULAR_WEIGHT, false)
            .also {
                regularFace = it
                regularFaceGeneration = generation
            }
    }

    /**
     * Same generation-keyed cache as regularTypeface, at weight 500.
     */
    private fun mediumTypeface(): Typeface {
        val generation = WidgetTypefaces.generation
        val cached = mediumFace
        if (cached != null && mediumFaceGeneration == generation) return cached
        return Typeface.create(WidgetTypefaces.get(textFont), MEDIUM_WEIGHT, false)
            .also {
                mediumFace = it
                mediumFaceGeneration = generation
            }
    }
}
