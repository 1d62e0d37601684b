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
import androidx.core.graphics.withClip
import androidx.core.graphics.withTranslation

import com.garlero.engine.scene.ElementColorModel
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
import kotlin.math.max

/**
 * Hand-drawn painter for [WidgetType.QUESTION]. A gradient header (question) over a white answer
 * band, the two text layouts centred in their bands inside a shared rounded-rect outline.
 *
 * Header at least 41dp with the question in medium 15dp, answer in medium 18dp, body at least 65dp,
 * card 220dp wide, 10dp pad, 16dp corners, line-spacing multiplier 1.4. Both bands clamp up to the
 * text (`max(min, measuredText + pad*2)`) — the card is as tall as its text needs.
 */
object QuestionPainter : WidgetPainter {

    private const val LINE_SPACING_MULT = 1.4f
    private const val BODY_WHITE = 0xFFFFFFFF.toInt()

    /** Medium typeface; `by lazy` keeps typeface creation off the construction path. */
    private val questionPaint: TextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = QUESTION_TEXT_DP.dpx()
            typeface = WidgetTypefaces.medium
        }
    }
    private val answerPaint: TextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = ANSWER_TEXT_DP.dpx()
            typeface = WidgetTypefaces.medium
        }
    }

    /** Reused for the two card bands. */
    private val fillPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    const val HEADER_MIN_DP = 41f
    const val BODY_MIN_DP = 65f
    const val WIDTH_DP = 220f
    const val PAD_DP = 10f
    const val RADIUS_DP = 16f
    const val QUESTION_TEXT_DP = 15f
    const val ANSWER_TEXT_DP = 18f

    override fun measure(type: WidgetType, values: Map<String, WidgetValue>): WidgetLayout {
        // Card width minus both pads: 220dp - 2 × 10dp = 200dp, so the wrapped text fits between
        // the insets.
        val maxTextWidth = 200f.dpx()
        val questionLayout = lineLayout(values.text(QuestionSpecs.QUESTION), questionPaint, maxTextWidth)
        val answerLayout = lineLayout(values.text(QuestionSpecs.ANSWER), answerPaint, maxTextWidth)
        val geometry = geometryOf(
            questionTextHeight = questionLayout.height.toFloat(),
            answerTextHeight = answerLayout.height.toFloat(),
        )
        val segments = mapOf<String, RectF>(
            QuestionSpecs.QUESTION to geometry.questionRect,
            QuestionSpecs.ANSWER to geometry.answerRect,
            QuestionSpecs.HEADER to geometry.headerRect,
        )
        val textLayouts = mapOf(QuestionSpecs.QUESTION to questionLayout, QuestionSpecs.ANSWER to answerLayout)
        // Rounded card outline, used as the clip in draw.
        val radiusPx = RADIUS_DP.dpx()
        val path = Path().apply {
            addRoundRect(0f, 0f, geometry.width, geometry.height, radiusPx, radiusPx, Path.Direction.CW)
        }
        // The geometry rides in the payload, so draw uses exactly the numbers measure computed.
        return WidgetLayout(geometry.width, geometry.height, segments, textLayouts, outline = path, payload = geometry)
    }

    override fun draw(canvas: Canvas, type: WidgetType, layout: WidgetLayout, values: Map<String, WidgetValue>) {
        // The layout must come from this painter's measure. Any other payload fails the cast.
        val geometry = layout.payload as QuestionGeometry
        val header = values.color(QuestionSpecs.HEADER)
        // Only the bands are clipped to the rounded outline. The text is drawn afterwards, outside
        // the clip, within the pad insets.
        canvas.withClip(layout.outline) {
            // Top band: vertical header gradient over the question band, when the colour has an end stop.
            fillPaint.shader = header.toColorWithAlpha()?.let { endColor ->
                LinearGradient(
                    0f, 0f, 0f, geometry.headerH,
                    header.colorWithAlpha(), endColor,
                    Shader.TileMode.CLAMP,
                )
            }
            // This colour fills the header when there is no end stop. When a gradient is set, the
            // shader supplies the colours.
            fillPaint.color = header.colorWithAlpha()
            drawRect(0f, 0f, geometry.width, geometry.headerH, fillPaint)

            // Bottom band: the answer band is a solid white body.
            fillPaint.shader = null
            fillPaint.color = BODY_WHITE
            drawRect(0f, geometry.headerH, geometry.width, geometry.height, fillPaint)
        }

        // The layouts built in measure hold these same paint objects, so colours set here take
        // effect when those layouts draw.
        questionPaint.color = header.foregroundFor()
        // The answer text sits on the solid white body band, so its colour is picked against white.
        answerPaint.color = ElementColorModel(BODY_WHITE).foregroundFor()

        drawText(canvas, layout, geometry, QuestionSpecs.QUESTION, geometry.questionTextTop)
        drawText(canvas, layout, geometry, QuestionSpecs.ANSWER, geometry.answerTextTop)
    }

    private fun drawText(
        canvas: Canvas,
        layout: WidgetLayout,
        geometry: QuestionGeometry,
        paramId: String,
        top: Float,
    ) {
        canvas.withTranslation(geometry.textLeft, top) {
            // getValue throws if the id is absent. Measure always stores both QUESTION and ANSWER.
            layout.textLayouts.getValue(paramId).draw(this)
        }
    }

    /** Hand-drawn question-card geometry — see the class doc for the numbers. */
    internal fun geometryOf(questionTextHeight: Float, answerTextHeight: Float): QuestionGeometry {
        val pad = PAD_DP.dpx()
        // Each band is its text plus one pad above and below, but never below its minimum. At
        // density 2, a 30px question gives max(82, 30 + 40) = 82px.
        val headerH = max(HEADER_MIN_DP.dpx(), questionTextHeight + 2 * pad)
        val answerH = max(BODY_MIN_DP.dpx(), answerTextHeight + 2 * pad)
        val w = WIDTH_DP.dpx()
        val h = headerH + answerH
        return QuestionGeometry(
            headerH = headerH,
            width = w,
            height = h,
            questionRect = RectF(0f, 0f, w, headerH),
            answerRect = RectF(0f, headerH, w, h),
            headerRect = RectF(0f, 0f, w, h),
            questionTextTop = (headerH - questionTextHeight) / 2f,
            answerTextTop = headerH + (answerH - answerTextHeight) / 2f,
            textLeft = pad,
        )
    }

    /**
     * A band's `StaticLayout` wrapped at [maxWidth], center-aligned with `1.4` line spacing.
     */
    private fun lineLayout(text: String, paint: TextPaint, maxWidth: Float): StaticLayout {
        // StaticLayout needs a positive integer width. Rounding up keeps a fractional pixel width
        // from wrapping one pixel narrower.
        val width = ceil(maxWidth).toInt().coerceAtLeast(1)
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, LINE_SPACING_MULT)
            .build()
    }
}
