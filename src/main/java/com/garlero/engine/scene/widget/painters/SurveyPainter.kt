package com.garlero.engine.scene.widget.painters

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import androidx.core.graphics.withClip
import androidx.core.graphics.withTranslation
import com.garlero.engine.scene.widget.WidgetLayout
import com.garlero.engine.scene.widget.WidgetPainter
import com.garlero.engine.scene.widget.WidgetType
import com.garlero.engine.scene.widget.WidgetTypefaces
import com.garlero.engine.scene.widget.WidgetValue
import com.garlero.engine.scene.widget.color
import com.garlero.engine.scene.widget.dpx
import com.garlero.engine.scene.widget.foregroundFor
import com.garlero.engine.scene.widget.text
import kotlin.math.ceil

/**
 * Survey — vertical card of width [WIDTH_DP]: a colour header band (height measured
 * from the wrapping question text) with the question text centred inside it in the
 * foreground colour, then two answer pills, each a circled badge (A / B) + a single-line answer.
 *
 * The height depends on the question and answer texts, which are all in [measure]'s
 * `values`, so the whole card is laid out there (as [SurveyGeometry], see [geometryOf]).
 * Paints and the pill rect are created lazily and reused across draws.
 */
object SurveyPainter : WidgetPainter {

    private const val BODY_WHITE = 0xFFFFFFFF.toInt()                 // card body
    private const val INK = 0xFF05051D.toInt()                        // answer text and badge letter (#05051d)
    private const val PILL_BORDER = 0xFFDBDBDB.toInt()                // answer pill border (#dbdbdb)
    private const val BADGE_BORDER = 0xFF18182E.toInt()               // answer badge circle (#18182e)

    const val RADIUS_DP = 16f                  // card corner radius
    const val WIDTH_DP = 220f                  // fixed card width

    const val QUESTION_TEXT_DP = 15f           // question glyph size
    const val HEADER_MIN_DP = 41f              // minimum colour band height
    const val HEADER_GAP_DP = 16f              // header bottom → pill 1 top
    const val PILL_GAP_DP = 10f                // pill → pill
    const val PILL_MIN_H_DP = 34f              // pill minimum height
    const val PILL_PAD_V_DP = 8f               // pill vertical text padding
    private const val PILL_PAD_H_DP = 8f       // pill left edge → badge
    private const val ANSWER_TEXT_DP = 10f     // answer glyph size
    private const val ANSWER_WIDTH_DP = 146f   // answer text width (ellipsized to one line)
    private const val BADGE_DP = 18f           // answer letter circle diameter
    private const val BADGE_GAP_DP = 8f        // letter circle → answer text
    private const val PILL_RADIUS_DP = 20f     // answer pill corner radius
    private const val LINE_SPACING_MULT = 1.4f // question line spacing multiplier
    const val PAD_DP = 10f                     // question text inset inside header
    const val BOTTOM_PAD_DP = 16f              // last pill → card bottom
    const val PILL_SIDE_DP = 16f               // pill left/right inset from the card edge
    private const val STROKE_DP = 1f           // pill border + badge circle stroke

    private val questionPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = QUESTION_TEXT_DP.dpx(); typeface = WidgetTypefaces.medium
        }
    }
    private val answerPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = ANSWER_TEXT_DP.dpx(); typeface = WidgetTypefaces.medium; color = INK
        }
    }
    private val badgeTextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = ANSWER_TEXT_DP.dpx(); typeface = WidgetTypefaces.medium; color = INK
            textAlign = Paint.Align.CENTER
        }
    }
    private val fillPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val strokePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = STROKE_DP.dpx() }
    }
    // One reused output rect for the inset(½stroke) of [drawAnswerPill]'s pill border.
    private val pillRect by lazy { RectF() }

    /**
     * All three texts are laid out once here. draw reuses these layouts and the geometry payload,
     * so changed texts need a new measure.
     */
    override fun measure(type: WidgetType, values: Map<String, WidgetValue>): WidgetLayout {
        val q = questionLayout(values.text(SurveySpecs.QUESTION))
        val a1 = answerLayout(values.text(SurveySpecs.ANSWER_1))
        val a2 = answerLayout(values.text(SurveySpecs.ANSWER_2))
        // StaticLayout heights are in pixels and are added to dpx() values, so the geometry is
        // entirely in pixels.
        val g = geometryOf(q.height.toFloat(), a1.height.toFloat(), a2.height.toFloat())
        return WidgetLayout(
            width = g.width, height = g.height,
            textLayouts = mapOf(SurveySpecs.QUESTION to q, SurveySpecs.ANSWER_1 to a1, SurveySpecs.ANSWER_2 to a2),
            parts = mapOf(
                SurveySpecs.QUESTION to g.questionRect,
                SurveySpecs.ANSWER_1 to g.pill1Rect,
                SurveySpecs.ANSWER_2 to g.pill2Rect,
                SurveySpecs.HEADER to g.headerRect,
            ),
            outline = Path().apply { addRoundRect(0f, 0f, g.width, g.height, RADIUS_DP.dpx(), RADIUS_DP.dpx(), Path.Direction.CW) },
            payload = g,
        )
    }

    override fun draw(
        canvas: Canvas,
        type: WidgetType,
        layout: WidgetLayout,
        values: Map<String, WidgetValue>,
    ) {
        // The cast needs a layout built by this painter's measure. A payload of any other type
        // throws ClassCastException.
        val g = layout.payload as SurveyGeometry
        val headerColor = values.color(SurveySpecs.HEADER)

        // Only the body and header are clipped to the rounded outline. Pills and text are drawn
        // without the clip.
        canvas.withClip(layout.outline) {
            // fillPaint is shared across draws, so the shader is cleared before the white body
            // fill.
            fillPaint.shader = null
            fillPaint.color = BODY_WHITE
            drawRect(0f, 0f, g.width, g.height, fillPaint)
            // Header band: a top→bottom gradient when the colour has an end stop, otherwise a flat fill.
            fillPaint.shader = headerColor.toColorWithAlpha()?.let { endColor ->
                LinearGradient(0f, 0f, 0f, g.headerH, headerColor.colorWithAlpha(), endColor, Shader.TileMode.CLAMP)
            }
            // The colour is set in both branches. With no end stop this flat colour is what fills
            // the band.
            fillPaint.color = headerColor.colorWithAlpha()
            drawRect(0f, 0f, g.width, g.headerH, fillPaint)
            // This leaves the shared paint without the gradient for the next use.
            fillPaint.shader = null
        }

        // The question StaticLayout draws with questionPaint itself, so setting the colour here
        // takes effect even though the layout was built earlier in measure.
        questionPaint.color = foregroundFor(headerColor)
        canvas.withTranslation(g.textLeft, g.questionTextTop) { layout.textLayouts.getValue(SurveySpecs.QUESTION).draw(this) }

        drawAnswerPill(canvas, layout, SurveySpecs.ANSWER_1, g.pill1Rect, "A")
        drawAnswerPill(canvas, layout, SurveySpecs.ANSWER_2, g.pill2Rect, "B")
    }

    /** One answer pill: grey border, a letter badge (A/B) in a circle, then the answer text. */
    private fun drawAnswerPill(canvas: Canvas, layout: WidgetLayout, paramId: String, pill: RectF, letter: String) {
        // A stroke is centred on its path. Insetting by half its width keeps the 1dp border inside
        // the pill rect.
        val inset = strokePaint.strokeWidth / 2f
        val outerR = PILL_RADIUS_DP.dpx()
        pillRect.set(pill); pillRect.inset(inset, inset)
        strokePaint.color = PILL_BORDER
        canvas.drawRoundRect(pillRect, outerR, outerR, strokePaint)

        // Badge circle + its letter, at the pill's left, vertically centred.
        val cx = pill.left + PILL_PAD_H_DP.dpx() + BADGE_DP.dpx() / 2f
        strokePaint.color = BADGE_BORDER
        // The radius is reduced by half the stroke so the ring's outer edge stays within the 18dp
        // badge.
        canvas.drawCircle(cx, pill.centerY(), BADGE_DP.dpx() / 2f - inset, strokePaint)
        // ascent is negative, so this baseline puts the middle of the glyph box on the pill's
        // centre line.
        canvas.drawText(
            letter, cx, pill.centerY() - (badgeTextPaint.ascent() + badgeTextPaint.descent()) / 2f, badgeTextPaint,
        )

        // Answer text right of the badge, vertically centred.
        val answer = layout.textLayouts.getValue(paramId)
        // The text starts 8 + 18 + 8 = 34dp from the pill's left edge. With 146dp of text it ends
        // at 180dp, which leaves 8dp inside the 188dp-wide pill (220 − 2 × 16).
        val textLeft = pill.left + (PILL_PAD_H_DP + BADGE_DP + BADGE_GAP_DP).dpx()
        val textTop = pill.centerY() - answer.height / 2f
        canvas.withTranslation(textLeft, textTop) { answer.draw(this) }
    }

    private fun questionLayout(text: String): StaticLayout {
        // The width is 220 − 2 × 10 = 200dp, rounded up to whole pixels and never below 1px.
        val width = ceil((WIDTH_DP - 2 * PAD_DP).dpx()).toInt().coerceAtLeast(1)
        return StaticLayout.Builder.obtain(text, 0, text.length, questionPaint, width)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, LINE_SPACING_MULT)
            .build()
    }

    /**
     * The answer is limited to one line and ellipsized at the end, so a long answer cannot add
     * lines to its pill.
     */
    private fun answerLayout(text: String): StaticLayout {
        val width = ceil(ANSWER_WIDTH_DP.dpx()).toInt().coerceAtLeast(1)
        return StaticLayout.Builder.obtain(text, 0, text.length, answerPaint, width)
            .setMaxLines(1).setEllipsize(TextUtils.TruncateAt.END).setEllipsizedWidth(width)
            .build()
    }

    /**
     * Card geometry for the given text heights.
     * Rects are card-local (origin at the card's top-left).
     */
    internal fun geometryOf(questionTextHeight: Float, answer1TextHeight: Float, answer2TextHeight: Float): SurveyGeometry {
        val w = SurveyPainter.WIDTH_DP.dpx()
        // Example in dp: a 20dp-tall question gives max(41, 10 × 2 + 20) = 41. With two 34dp pills
        // the card is 41 + 16 + 34 + 10 + 34 + 16 = 151dp tall. All sums are in pixels after
        // dpx().
        val headerH = kotlin.math.max(SurveyPainter.HEADER_MIN_DP.dpx(), SurveyPainter.PAD_DP.dpx() * 2 + questionTextHeight)
        val pillLeft = SurveyPainter.PILL_SIDE_DP.dpx()
        val pillRight = w - SurveyPainter.PILL_SIDE_DP.dpx()
        // A pill is at least 34dp tall. It grows only when its text plus 8dp above and below
        // exceeds that.
        val pill1H = kotlin.math.max(SurveyPainter.PILL_MIN_H_DP.dpx(), answer1TextHeight + 2 * SurveyPainter.PILL_PAD_V_DP.dpx())
        val pill2H = kotlin.math.max(SurveyPainter.PILL_MIN_H_DP.dpx(), answer2TextHeight + 2 * SurveyPainter.PILL_PAD_V_DP.dpx())
        val pill1Top = headerH + SurveyPainter.HEADER_GAP_DP.dpx()
        val pill2Top = pill1Top + pill1H + SurveyPainter.PILL_GAP_DP.dpx()
        val height = pill2Top + pill2H + SurveyPainter.BOTTOM_PAD_DP.dpx()
        // questionTextTop centres the question in the band, for example (41 − 20) / 2 = 10.5dp.
        // textLeft is the same 10dp inset that sets the question layout's width.
        return SurveyGeometry(
            headerH = headerH,
            width = w,
            height = height,
            headerRect = RectF(0f, 0f, w, headerH),
            pill1Rect = RectF(pillLeft, pill1Top, pillRight, pill1Top + pill1H),
            pill2Rect = RectF(pillLeft, pill2Top, pillRight, pill2Top + pill2H),
            // The question's box is its text band in the header; the rest of the header keys the colour.
            questionRect = RectF(SurveyPainter.PAD_DP.dpx(), (headerH - questionTextHeight) / 2f, w - SurveyPainter.PAD_DP.dpx(), (headerH + questionTextHeight) / 2f),
            questionTextTop = (headerH - questionTextHeight) / 2f,
            textLeft = SurveyPainter.PAD_DP.dpx(),
        )
    }
}
