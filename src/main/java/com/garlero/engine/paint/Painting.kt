package com.garlero.engine.paint

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.graphics.ColorUtils
import com.garlero.engine.paintcore.Size
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.sin

/**
 * A freehand drawing of [size] px: the strokes are kept as smoothed paths (so they can be undone)
 * and drawn over [originalBitmap], turned by [originalRotation] degrees, if there is one.
 */
class Painting(
    size: Size,
    private val originalBitmap: Bitmap?,
    private val originalRotation: Int,
) {
    /** How a stroke is laid down. */
    enum class Brush { ROUND, ARROW, MARKER, NEON, ERASER }

    var size: Size = size
        private set

    private class Stroke(val brush: Brush, val color: Int, val width: Float) {
        val points = ArrayList<PointF>()
        val path = Path()
    }

    private val strokes = ArrayList<Stroke>()
    private var current: Stroke? = null

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply { style = Paint.Style.STROKE }
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    val hasStrokes: Boolean get() = strokes.isNotEmpty()

    /** Takes [width] x [height] as the size when the painting was made without one. */
    fun ensureSize(width: Float, height: Float) {
        if (size.width <= 0f || size.height <= 0f) size = Size(width, height)
    }

    fun beginStroke(x: Float, y: Float, brush: Brush, color: Int, width: Float) {
        val stroke = Stroke(brush, color, width)
        stroke.points.add(PointF(x, y))
        stroke.path.moveTo(x, y)
        strokes.add(stroke)
        current = stroke
    }

    fun continueStroke(x: Float, y: Float) {
        val stroke = current ?: return
        val last = stroke.points.last()
        // Curving through the midpoints smooths the polyline of touch samples.
        stroke.path.quadTo(last.x, last.y, (last.x + x) / 2f, (last.y + y) / 2f)
        stroke.points.add(PointF(x, y))
    }

    fun endStroke() {
        val stroke = current ?: return
        val last = stroke.points.last()
        // A tap gives a zero-length segment, which the round cap draws as a dot.
        stroke.path.lineTo(last.x, last.y)
        current = null
    }

    /** Removes the last stroke; false when there is none. */
    fun undo(): Boolean {
        if (strokes.isEmpty()) return false
        if (strokes.removeAt(strokes.lastIndex) === current) current = null
        return true
    }

    fun clear() {
        strokes.clear()
        current = null
    }

    /** Draws the painting in its own coordinates, [size] px from the canvas origin. */
    fun draw(canvas: Canvas) {
        originalBitmap?.let { drawOriginal(canvas, it) }
        // The strokes go to a layer of their own so the eraser clears strokes, not the original.
        val layer = canvas.saveLayer(0f, 0f, size.width, size.height, null)
        strokes.forEach { drawStroke(canvas, it) }
        canvas.restoreToCount(layer)
    }

    /** The painting as an ARGB bitmap of [size], or null when it has no area. */
    fun getBitmap(): Bitmap? {
        val width = ceil(size.width).toInt()
        val height = ceil(size.height).toInt()
        if (width <= 0 || height <= 0) return null
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
    }

    private fun drawOriginal(canvas: Canvas, bitmap: Bitmap) {
        val turned = originalRotation % 180 != 0
        val bw = if (turned) bitmap.height else bitmap.width
        val bh = if (turned) bitmap.width else bitmap.height
        val matrix = Matrix().apply {
            postTranslate(-bitmap.width / 2f, -bitmap.height / 2f)
            postRotate(originalRotation.toFloat())
            postScale(size.width / bw, size.height / bh)
            postTranslate(size.width / 2f, size.height / 2f)
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint)
    }

    private fun drawStroke(canvas: Canvas, stroke: Stroke) {
        strokePaint.reset()
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = stroke.width
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.strokeCap = Paint.Cap.ROUND
        strokePaint.color = stroke.color
        when (stroke.brush) {
            Brush.ROUND -> canvas.drawPath(stroke.path, strokePaint)
            Brush.ARROW -> {
                canvas.drawPath(stroke.path, strokePaint)
                drawArrowHead(canvas, stroke)
            }
            Brush.MARKER -> {
                // One path in one draw, so crossings within a stroke do not darken.
                strokePaint.strokeCap = Paint.Cap.SQUARE
                strokePaint.alpha = Color.alpha(stroke.color) / 2
                canvas.drawPath(stroke.path, strokePaint)
            }
            Brush.NEON -> {
                strokePaint.maskFilter = BlurMaskFilter(max(stroke.width, 1f), BlurMaskFilter.Blur.NORMAL)
                canvas.drawPath(stroke.path, strokePaint)
                strokePaint.maskFilter = null
                strokePaint.strokeWidth = stroke.width * NEON_CORE
                strokePaint.color = ColorUtils.blendARGB(stroke.color, Color.WHITE, NEON_CORE_WHITENESS)
                canvas.drawPath(stroke.path, strokePaint)
            }
            Brush.ERASER -> {
                strokePaint.xfermode = clearMode
                canvas.drawPath(stroke.path, strokePaint)
            }
        }
    }

    /** Two barbs at the stroke's end, along the direction of its last stretch. */
    private fun drawArrowHead(canvas: Canvas, stroke: Stroke) {
        val end = stroke.points.last()
        val reach = stroke.width * 3f
        val from = stroke.points.asReversed().firstOrNull { hypot(end.x - it.x, end.y - it.y) >= reach }
            ?: stroke.points.first()
        if (from.x == end.x && from.y == end.y) return
        val angle = atan2(end.y - from.y, end.x - from.x)
        val length = max(stroke.width * 3f, ARROW_MIN_LENGTH)
        for (side in floatArrayOf(-ARROW_SPREAD, ARROW_SPREAD)) {
            val a = angle + Math.PI.toFloat() + side
            canvas.drawLine(end.x, end.y, end.x + length * cos(a), end.y + length * sin(a), strokePaint)
        }
    }

    private companion object {
        const val NEON_CORE = 0.4f
        const val NEON_CORE_WHITENESS = 0.7f
        const val ARROW_MIN_LENGTH = 24f
        const val ARROW_SPREAD = 0.5f
    }
}
