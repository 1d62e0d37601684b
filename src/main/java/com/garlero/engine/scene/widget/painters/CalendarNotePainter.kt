/*
 * Lays out and paints a fixed-size card with two time labels, each followed by a horizontal rule,
 * and a rounded note chip beneath the first row. measure turns the values into pixel positions and
 * packs them into a CalendarNoteGeometry payload, along with a StaticLayout for the note text.
 * draw casts that payload back, so a layout must come from measure before it is drawn. The object
 * holds lazily built paints and a cached semibold typeface that every call shares, and draw
 * recolors those paints on each pass.
 */
package com.garlero.engine.scene.widget.painters

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import androidx.core.graphics.withClip
import androidx.core.graphics.withTranslation
import com.garlero.engine.scene.widget.WidgetFont
import com.garlero.engine.scene.widget.WidgetLayout
import com.garlero.engine.scene.widget.WidgetPainter
import com.garlero.engine.scene.widget.WidgetType
import com.garlero.engine.scene.widget.WidgetTypefaces
import com.garlero.engine.scene.widget.WidgetValue
import com.garlero.engine.scene.widget.choice
import com.garlero.engine.scene.widget.dpx
import com.garlero.engine.scene.widget.text
import java.util.LinkedHashMap
import kotlin.math.ceil

/**
 * The calendar note widget: two time rows with rules, and the note text in a chip with a 3dp
 * accent bar, on a light or dark card. Everything is sized in fixed dp (the card is a fixed 360dp);
 * a long note ellipsizes at the second line.
 */
object CalendarNotePainter : WidgetPainter {

    internal val textFont: WidgetFont = WidgetFont.MESSAGE

    /**
     * Any style value other than "dark" draws the light palette.
     */
    internal fun isDark(values: Map<String, WidgetValue>): Boolean =
        choice(values, "style") == "dark"

    override fun measure(type: WidgetType, values: Map<String, WidgetValue>): WidgetLayout {
        val timePaint = timePaint()
        val notePaint = notePaint()
        val widthPx = WIDTH_DP.dpx()
        val lineEndPx = widthPx - PAD_H_DP.dpx()
        val labelXPx = PAD_H_DP.dpx() + ROW_INDENT_DP.dpx()

        // Rows: a time label with a rule through the middle of its line box.
        val row1Top = PAD_V_DP.dpx()
        // Row 2 starts 56dp + 30dp below row 1, at 106dp from the top, so the total height is 106
        // + 56 + 20 = 182dp.
        val row2Top = row1Top + ROW_H_DP.dpx() + ROW_GAP_DP.dpx()
        val row1 = measureRow(timePaint, labelXPx, lineEndPx, row1Top, text(values, "time1"))
        val row2 = measureRow(timePaint, labelXPx, lineEndPx, row2Top, text(values, "time2"))

        // Chip: from the first rule's start to the content edge, below time 1.
        val chip = RectF(
            row1.lineStart,
            row1Top + CHIP_TOP_DP.dpx(),
            lineEndPx,
            row1Top + CHIP_TOP_DP.dpx() + CHIP_H_DP.dpx(),
        )
        // Example: if the first label ends at 60dp, the rule and chip start at 66dp and end at
        // 344dp, so the chip is 278dp wide and the note gets 278 - 3 - 16 = 259dp.
        val noteWidth = chip.width() - CHIP_BAR_W_DP.dpx() - CHIP_PAD_H_DP.dpx() * 2
        val noteLayout = noteLayout(text(values, "text"), notePaint, noteWidth)

        val heightPx = row2Top + ROW_H_DP.dpx() + PAD_V_DP.dpx()
        // Insertion order is kept, with the chip first and the whole-card "style" rectangle last.
        // The time rectangles span the full card width, not just the label.
        val targets = LinkedHashMap<String, RectF>().apply {
            put("text", chip)
            put("time1", RectF(0f, row1Top, widthPx, row1Top + ROW_H_DP.dpx()))
            put("time2", RectF(0f, row2Top, widthPx, row2Top + ROW_H_DP.dpx()))
            put("style", RectF(0f, 0f, widthPx, heightPx))
        }
        // This rounded card shape is the background that draw fills first.
        val outline = Path().apply {
            addRoundRect(0f, 0f, widthPx, heightPx, RADIUS_DP.dpx(), RADIUS_DP.dpx(), Path.Direction.CW)
        }
        val chipPath = Path().apply {
            addRoundRect(chip, CHIP_RADIUS_DP.dpx(), CHIP_RADIUS_DP.dpx(), Path.Direction.CW)
        }
        return WidgetLayout(
            width = widthPx,
            height = heightPx,
            parts = targets,
            textLayouts = mapOf("text" to noteLayout),
            outline = outline,
            payload = CalendarNoteGeometry(
                labelX = labelXPx,
                lineEnd = lineEndPx,
                row1 = row1,
                row2 = row2,
                chip = chip,
                chipPath = chipPath,
                noteX = chip.left + CHIP_BAR_W_DP.dpx() + CHIP_PAD_H_DP.dpx(),
                noteY = chip.top + CHIP_PAD_V_DP.dpx(),
            ),
        )
    }

    /** Centers the time text on a 13dp line box at the row top; the rule runs at that box's middle. */
    private fun measureRow(
        paint: TextPaint,
        labelXPx: Float,
        lineEndPx: Float,
        rowTop: Float,
        timeText: String,
    ): CalendarNoteRow {
        val metrics = paint.fontMetrics
        val halfLinePx = TIME_LINE_HEIGHT_DP.dpx() / 2f
        // This centers the ink between ascent and descent on the 13dp box. With an ascent of -10,
        // a descent of 3 and a half box of 6.5, the baseline sits 6.5 + 3.5 = 10 below rowTop.
        val baseline = halfLinePx - (metrics.ascent + metrics.descent) / 2f + rowTop
        val labelRight = labelXPx + paint.measureText(timeText)
        // A label too long for the row puts the start at lineEnd, so the rule collapses to zero
        // length instead of running backwards.
        return CalendarNoteRow(
            baseline = baseline,
            lineStart = (labelRight + LABEL_LINE_GAP_DP.dpx()).coerceAtMost(lineEndPx),
            lineY = rowTop + halfLinePx,
        )
    }

    override fun draw(canvas: Canvas, type: WidgetType, layout: WidgetLayout, values: Map<String, WidgetValue>) {
        // A payload of any other type throws ClassCastException here.
        val geom = layout.payload as CalendarNoteGeometry
        val dark = isDark(values)

        // fillPaint is shared by the card, chip and bar, so its color is set right before each
        // fill.
        fillPaint.color = if (dark) DARK_CARD else LIGHT_CARD
        canvas.drawPath(layout.outline, fillPaint)

        // timePaint() reapplies the current semibold face, which picks up a typeface generation
        // change between measure and draw.
        val timePaint = timePaint()
        timePaint.color = if (dark) DARK_TIME else LIGHT_TIME
        canvas.drawText(text(values, "time1"), geom.labelX, geom.row1.baseline, timePaint)
        canvas.drawText(text(values, "time2"), geom.labelX, geom.row2.baseline, timePaint)

        linePaint.color = if (dark) DARK_LINE else LIGHT_LINE
        for (row in listOf(geom.row1, geom.row2)) {
            canvas.drawLine(row.lineStart, row.lineY, geom.lineEnd, row.lineY, linePaint)
        }

        fillPaint.color = CHIP_FILL
        canvas.drawPath(geom.chipPath, fillPaint)
        fillPaint.color = CHIP_BAR
        // The clip makes the 3dp bar take on the chip's rounded left corners instead of showing
        // square ones.
        canvas.withClip(geom.chipPath) {
            drawRect(geom.chip.left, geom.chip.top, geom.chip.left + CHIP_BAR_W_DP.dpx(), geom.chip.bottom, fillPaint)
        }

        // The StaticLayout keeps a reference to this same shared paint, so setting its color here
        // colors the note text drawn below.
        notePaint().color = CHIP_TEXT
        // The layout draws at its own origin, so the canvas is moved to the inset past the bar and
        // padding.
        canvas.withTranslation(geom.noteX, geom.noteY) {
            layout.textLayouts.getValue("text").draw(this)
        }
    }

    private fun noteLayout(text: String, paint: TextPaint, maxWidth: Float): StaticLayout {
        // Rounding up keeps text that fits the fractional width from wrapping, and the floor of 1
        // keeps the width positive when the chip is squeezed.
        val widthPx = ceil(maxWidth).toInt().coerceAtLeast(1)
        val metrics = paint.fontMetrics
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, widthPx)
            .setLineSpacing(NOTE_LINE_HEIGHT_DP.dpx() - (metrics.descent - metrics.ascent), 1f)
            .setIncludePad(false)
            .setMaxLines(2)
            .setEllipsize(TextUtils.TruncateAt.END)
            .build()
    }

    // Semibold face derived from the widget font; rebuilt when the typeface generation changes.
    private var semiboldFaceGeneration = -1
    private var semiboldFace: android.graphics.Typeface? = null

    /**
     * The face is rebuilt whenever WidgetTypefaces.generation differs from the one it was made
     * under, and otherwise it is reused across calls.
     */
    private fun semiboldTypeface(): android.graphics.Typeface {
        val gen = WidgetTypefaces.generation
        // A stale face is dropped here so the elvis below creates a fresh one and stores it with
        // the new generation.
        if (semiboldFace != null && semiboldFaceGeneration != gen) semiboldFace = null
        return semiboldFace ?: android.graphics.Typeface.create(
            WidgetTypefaces.get(textFont),
            SEMIBOLD_WEIGHT,
            false,
        ).also {
            semiboldFace = it
            semiboldFaceGeneration = gen
        }
    }

    /**
     * Size and tracking are computed once, at first use, and only the typeface and color change
     * afterwards.
     */
    private val timeTextPaint: TextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = TIME_SIZE_DP.dpx()
            letterSpacing = TIME_TRACKING_EM
        }
    }

    private fun timePaint(): TextPaint {
        timeTextPaint.typeface = semiboldTypeface()
        return timeTextPaint
    }

    /**
     * This paint is shared by measure and by the StaticLayout it builds, so both see the same size
     * and face.
     */
    private val noteTextPaint: TextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = NOTE_SIZE_DP.dpx()
            letterSpacing = NOTE_TRACKING_EM
        }
    }

    private fun notePaint(): TextPaint {
        noteTextPaint.typeface = semiboldTypeface()
        return noteTextPaint
    }

    private val fillPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    /**
     * The rules are drawn with a 1dp stroke.
     */
    private val linePaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = HAIRLINE_DP.dpx() } }

    private const val SEMIBOLD_WEIGHT = 600

    private const val WIDTH_DP = 360f
    private const val PAD_H_DP = 16f
    private const val PAD_V_DP = 20f
    private const val ROW_INDENT_DP = 12f
    private const val ROW_H_DP = 56f
    private const val ROW_GAP_DP = 30f
    private const val CHIP_TOP_DP = 9f
    private const val CHIP_H_DP = 48f
    private const val CHIP_PAD_H_DP = 8f
    private const val CHIP_PAD_V_DP = 1f
    private const val CHIP_BAR_W_DP = 3f
    private const val CHIP_RADIUS_DP = 5f
    private const val RADIUS_DP = 16f
    private const val LABEL_LINE_GAP_DP = 6f
    private const val NOTE_LINE_HEIGHT_DP = 18f
    private const val HAIRLINE_DP = 1f
    private const val TIME_SIZE_DP = 11f
    private const val TIME_LINE_HEIGHT_DP = 13f
    private const val TIME_TRACKING_EM = 0.0054545454f
    private const val NOTE_SIZE_DP = 13f
    private const val NOTE_TRACKING_EM = -0.006f

    /**
     * A hex literal with the alpha byte set does not fit an Int, so it is read as a Long and
     * narrowed with toInt() to an ARGB color.
     */
    private const val LIGHT_CARD = 0xFFFFFFFF.toInt()
    private const val DARK_CARD = 0xFF2C2C2C.toInt()
    private const val LIGHT_LINE = 0xFFC7C7CC.toInt()
    private const val DARK_LINE = 0xFF9B9B9B.toInt()
    private const val LIGHT_TIME = 0xFF8E8E93.toInt()
    private const val DARK_TIME = 0xFF9B9B9B.toInt()
    private const val CHIP_FILL = 0xFFD0EEFD.toInt()
    private const val CHIP_BAR = 0xFF1CACF7.toInt()
    private const val CHIP_TEXT = 0xFF116795.toInt()
}
