package com.garlero.engine.scene.widget.painters

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

import androidx.core.graphics.withClip

import com.garlero.engine.scene.widget.WidgetClock
import com.garlero.engine.scene.widget.WidgetFont
import com.garlero.engine.scene.widget.WidgetLayout
import com.garlero.engine.scene.widget.WidgetPainter
import com.garlero.engine.scene.widget.WidgetType
import com.garlero.engine.scene.widget.WidgetTypefaces
import com.garlero.engine.scene.widget.WidgetValue
import com.garlero.engine.scene.widget.dpx
import com.garlero.engine.scene.widget.fraction
import com.garlero.engine.scene.widget.minuteOfDay

import kotlin.math.roundToInt

/**
 * The flip-clock widget: four digit tiles (`HHMM`) filled with translucent white, each digit drawn
 * twice, clipped to the top and to the bottom half of its tile.
 *
 * The displayed time comes from the `time` value, falling back to the current time.
 */
object FlipClockPainter : WidgetPainter {

    /**
     * No alpha bits; tileFillColor ORs the alpha into bits 24–31. With 0.4: 0.4 × 255 = 102 =
     * 0x66, giving 0x66FFFFFF. Opacity outside 0..1 is clamped first.
     */
    private const val TILE_RGB = 0xFFFFFF

    private const val DIGIT_COLOR = Color.WHITE

    private const val DIGIT_TEXT_DP = 38.4f

    internal val digitFont = WidgetFont.MESSAGE

    /**
     * Builds new rects and paths on every call. measure stores the result as the layout payload
     * for draw to reuse.
     */
    private fun geometry() =
        FlipClockGeometry(
            topHalves = FlipClockFace.tileLefts.map { left ->
                RectF(dpx(left), 0f, dpx(left + FlipClockFace.TILE_WIDTH), dpx(FlipClockFace.HALF_HEIGHT))
            },
            bottomHalves = FlipClockFace.tileLefts.map { left ->
                RectF(
                    dpx(left),
                    dpx(FlipClockFace.BOTTOM_TOP),
                    dpx(left + FlipClockFace.TILE_WIDTH),
                    dpx(FlipClockFace.HEIGHT),
                )
            },
            topFill = tilePath(top = true),
            bottomFill = tilePath(top = false),
        )

    private val digitPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // dpx is read once, on first use, so the text size stays fixed after that.
            textSize = dpx(DIGIT_TEXT_DP)
            color = DIGIT_COLOR
            textAlign = Paint.Align.CENTER
        }
    }

    private val fillPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    /** White tile color with the given opacity as its alpha. */
    internal fun tileFillColor(opacity: Float): Int =
        opacity.coerceIn(0f, 1f).times(0xFF).roundToInt().shl(24) or TILE_RGB

    /**
     * type and values are ignored, so the size is constant. The "time" hit region covers the whole
     * face.
     */
    override fun measure(type: WidgetType, values: Map<String, WidgetValue>): WidgetLayout {
        val g = geometry()
        return WidgetLayout(
            width = dpx(FlipClockFace.WIDTH),
            height = dpx(FlipClockFace.HEIGHT),
            parts = mapOf("time" to RectF(0f, 0f, dpx(FlipClockFace.WIDTH), dpx(FlipClockFace.HEIGHT))),
            textLayouts = emptyMap(),
            outline = Path().apply { addPath(g.topFill); addPath(g.bottomFill) },
            payload = g,
        )
    }

    override fun draw(canvas: Canvas, type: WidgetType, layout: WidgetLayout, values: Map<String, WidgetValue>) {
        // Throws ClassCastException unless the layout came from this painter's measure.
        val g = layout.payload as FlipClockGeometry
        // "time" must match FlipClockSpecs.TIME. If no time is set, the current minute is shown.
        val digits = FlipClockFace.digits(minuteOfDay(values, "time") ?: WidgetClock.nowMinuteOfDay())
        // "opacity" must match FlipClockSpecs.OPACITY. If it is absent, the spec's default is
        // used.
        val tileAlpha = fraction(values, "opacity", FlipClockSpecs.DEFAULT_OPACITY)

        /* Tile fills first, then the digits on top. */
        fillPaint.color = tileFillColor(tileAlpha)
        canvas.drawPath(g.topFill, fillPaint)
        canvas.drawPath(g.bottomFill, fillPaint)

        // Set on every draw because the paint is shared.
        digitPaint.typeface = WidgetTypefaces.get(digitFont)
        // One baseline, centered on the full tile height (29.4 dp). It falls inside the 28.8–30 dp
        // split gap, so the gap cuts through the glyph's middle.
        val baseline = digitBaseline(dpx(FlipClockFace.TILE_HEIGHT) / 2f)
        // digits always has four characters, matching the four tileLefts and halves.
        for (i in digits.indices) {
            val centerX = dpx(FlipClockFace.tileLefts[i] + FlipClockFace.TILE_WIDTH / 2)
            val text = digits[i].toString()
            // Each copy is clipped to one half of the tile, leaving the split gap empty.
            canvas.withClip(g.topHalves[i]) { drawText(text, centerX, baseline, digitPaint) }
            canvas.withClip(g.bottomHalves[i]) { drawText(text, centerX, baseline, digitPaint) }
        }
    }

    /** One path with all four tiles' top (or bottom) halves, rounded on their outer corners. */
    private fun tilePath(top: Boolean): Path {
        val path = Path()
        // Android radii order is top-left, top-right, bottom-right, bottom-left, each as an x,y
        // pair. Only the outer corners are rounded, so the seam at the split stays square.
        val corners = if (top) floatArrayOf(
            dpx(FlipClockFace.CORNER_RADIUS), dpx(FlipClockFace.CORNER_RADIUS),
            dpx(FlipClockFace.CORNER_RADIUS), dpx(FlipClockFace.CORNER_RADIUS),
            0f, 0f, 0f, 0f,
        ) else floatArrayOf(
            0f, 0f, 0f, 0f,
            dpx(FlipClockFace.CORNER_RADIUS), dpx(FlipClockFace.CORNER_RADIUS),
            dpx(FlipClockFace.CORNER_RADIUS), dpx(FlipClockFace.CORNER_RADIUS),
        )
        // These rects must stay identical to the halves in geometry(); otherwise the digit clips
        // and the fills drift apart.
        FlipClockFace.tileLefts.forEach { left ->
            val tile = if (top) RectF(
                dpx(left), 0f, dpx(left + FlipClockFace.TILE_WIDTH), dpx(FlipClockFace.HALF_HEIGHT),
            ) else RectF(
                dpx(left),
                dpx(FlipClockFace.BOTTOM_TOP),
                dpx(left + FlipClockFace.TILE_WIDTH),
                dpx(FlipClockFace.HEIGHT),
            )
            path.addRoundRect(tile, corners, Path.Direction.CW)
        }
        return path
    }

    /** Android draws by baseline; a geometric center needs the metrics' own dead band subtracted. */
    private fun digitBaseline(centerY: Float): Float {
        val metrics = digitPaint.fontMetrics
        // ascent is negative and descent positive. With ascent -36 and descent 10, the baseline is
        // 13 px below center.
        return centerY - (metrics.ascent + metrics.descent) / 2f
    }
}
