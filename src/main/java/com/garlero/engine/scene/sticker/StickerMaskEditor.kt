package com.garlero.engine.scene.sticker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path

/**
 * Rendering and stroke-input state for a sticker mask editing session: draws
 * the source image, the tinted mask, the committed strokes and the stroke in
 * progress. Strokes are only drawn here, never interpreted.
 */
class StickerMaskEditor {
    /** Fired on state changes that need a redraw (bitmaps, strokes, tint). */
    internal var onChanged: (() -> Unit)? = null

    /** Fired only when [interactive] changes. */
    internal var onInteractiveChanged: (() -> Unit)? = null

    /** The content bitmap; skipped in [draw] when it is the displayed bitmap or recycled. */
    var source: Bitmap? = null
        set(value) {
            field = value
            // The redraw is requested even when the same bitmap is assigned again.
            onChanged?.invoke()
        }

    /** Drawn stretched over the image area with [tintColor]; skipped when recycled. */
    var mask: Bitmap? = null
        set(value) {
            field = value
            onChanged?.invoke()
        }

    /** Committed strokes; assigning invalidates the cached stroke paths. */
    var strokes: List<StickerMaskStroke> = emptyList()
        set(value) {
            field = value
            // The next draw rebuilds positivePath and negativePath from the new list.
            strokePathsValid = false
            onChanged?.invoke()
        }

    /** Whether the next stroke is a positive or a negative one. */
    var positive: Boolean = true

    /**
     * Whether touch input becomes strokes. Setting it to false also cancels
     * any stroke in progress.
     */
    var interactive: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                // Turning input off drops a stroke in progress instead of committing it.
                if (!value) cancelStroke()
                onInteractiveChanged?.invoke()
            }
        }

    /** Color [mask] is drawn with, including its translucency. */
    var tintColor: Int = DEFAULT_TINT
        set(value) {
            field = value
            maskPaint.color = value
            onChanged?.invoke()
        }

    private var gestureActive = false

    /** Interleaved x,y pairs of the in-progress stroke. */
    private var livePoints = FloatArray(256)
    private var liveCount = 0

    /**
     * Null coordinates still open a gesture, just without a first point.
     */
    internal fun startStroke(x: Float?, y: Float?) {
        gestureActive = true
        liveCount = 0
        extendStroke(x, y)
    }

    internal fun extendStroke(x: Float?, y: Float?) {
        // Points arriving after a cancel or an end, or with a missing coordinate, are ignored.
        if (!gestureActive || x == null || y == null) return
        // The buffer doubles and never shrinks: 256 floats hold 128 points, and the 129th grows it
        // to 512.
        if (liveCount * 2 + 2 > livePoints.size) livePoints = livePoints.copyOf(livePoints.size * 2)
        livePoints[liveCount * 2] = x
        livePoints[liveCount * 2 + 1] = y
        liveCount++
        onChanged?.invoke()
    }

    internal fun endStroke() {
        if (!gestureActive) return
        gestureActive = false
        val count = liveCount
        // Cleared before the callback, so a redraw triggered from it no longer shows the live
        // stroke.
        liveCount = 0
        if (count > 0) {
            // Only the first count points of livePoints belong to this stroke.
            onStrokeFinished?.invoke(StickerMaskStroke(simplifyStrokePoints(livePoints, count), positive))
        }
        onChanged?.invoke()
    }

    internal fun cancelStroke() {
        gestureActive = false
        liveCount = 0
        onChanged?.invoke()
    }

    /** Called with the simplified stroke when a stroke ends (see [endStroke]). */
    var onStrokeFinished: ((StickerMaskStroke) -> Unit)? = null

    /**
     * Draws [source] and [mask] stretched over the image area given by
     * [imageMatrix], [imageWidth] and [imageHeight], then the strokes on top.
     */
    internal fun draw(canvas: Canvas, imageMatrix: Matrix, imageWidth: Int, imageHeight: Int, displayed: Bitmap?, contentScale: Float) {
        if (imageWidth <= 0 || imageHeight <= 0) return
        source?.let { bitmap ->
            if (bitmap != displayed && !bitmap.isRecycled) canvas.drawBitmap(bitmap, stretched(imageMatrix, imageWidth, imageHeight, bitmap.width, bitmap.height), bitmapPaint)
        }
        mask?.let { bitmap ->
            if (!bitmap.isRecycled) canvas.drawBitmap(bitmap, stretched(imageMatrix, imageWidth, imageHeight, bitmap.width, bitmap.height), maskPaint)
        }
        // Stroke and dot sizes are divided by contentScale, clamped to avoid a division by zero.
        val strokeScale = 1f / contentScale.coerceAtLeast(MIN_SCALE)
        // stretched() overwrote drawMatrix. This resets it to map normalized 0..1 stroke
        // coordinates into the image area, e.g. (0.5, 0.5) to its center.
        drawMatrix.set(imageMatrix)
        drawMatrix.preScale(imageWidth.toFloat(), imageHeight.toFloat())
        if (!strokePathsValid) {
            positivePath.rewind()
            negativePath.rewind()
            for (stroke in strokes) {
                // All strokes of one polarity share a path, so each color is drawn in a single
                // pass.
                val path = if (stroke.positive) positivePath else negativePath
                path.addLine(stroke.points, stroke.pointCount)
            }
            strokePathsValid = true
        }
        // Negative strokes are drawn after positive ones and cover them where they overlap.
        drawLine(canvas, positivePath, POSITIVE_COLOR, strokeScale)
        drawLine(canvas, negativePath, NEGATIVE_COLOR, strokeScale)
        for (stroke in strokes) {
            if (stroke.pointCount != 1) continue // Two or more points: handled by the path pass above.
            val x = stroke.points[0]
            val y = stroke.points[1]
            drawDot(canvas, x, y, stroke.positive, strokeScale)
        }
        // The live path is rebuilt on every draw because it grows with each point.
        if (liveCount > 0) {
            livePath.rewind()
            livePath.addLine(livePoints, liveCount)
            drawLine(canvas, livePath, if (positive) POSITIVE_COLOR else NEGATIVE_COLOR, strokeScale)
            if (liveCount == 1) drawDot(canvas, livePoints[0], livePoints[1], positive, strokeScale) // Same as a stored single-point stroke above.
        }
    }

    private var strokePathsValid = false

    /** Maps a bitmap of any size onto the image area. */
    private fun stretched(imageMatrix: Matrix, imageWidth: Int, imageHeight: Int, bitmapWidth: Int, bitmapHeight: Int): Matrix {
        // Returns the shared drawMatrix, valid only until its next reuse.
        drawMatrix.set(imageMatrix)
        drawMatrix.preScale(imageWidth.toFloat() / bitmapWidth, imageHeight.toFloat() / bitmapHeight)
        return drawMatrix
    }

    /** Adds [pointCount] points from flat [points] (interleaved x,y) as a polyline; needs at least two points. */
    private fun Path.addLine(points: FloatArray, pointCount: Int) {
        // One point makes no segment; single-point strokes are drawn as dots instead.
        if (pointCount < 2) return
        moveTo(points[0], points[1])
        for (i in 1 until pointCount) {
            lineTo(points[i * 2], points[i * 2 + 1])
        }
    }

    /** Draws a single-point stroke as a colored dot on a slightly larger white one. */
    private fun drawDot(canvas: Canvas, x: Float, y: Float, positive: Boolean, scale: Float) {
        dotBuffer[0] = x
        dotBuffer[1] = y
        // Relies on drawMatrix still holding the normalized mapping set in draw().
        drawMatrix.mapPoints(dotBuffer) // Already in view space, same as the path version above.
        dotPaint.color = OUTLINE_COLOR
        // At scale 1 this is a white disc of radius 14 under a colored one of radius 12.
        canvas.drawCircle(dotBuffer[0], dotBuffer[1], (DOT_RADIUS + OUTLINE_WIDTH) * scale, dotPaint)
        dotPaint.color = if (positive) POSITIVE_COLOR else NEGATIVE_COLOR
        canvas.drawCircle(dotBuffer[0], dotBuffer[1], scale * DOT_RADIUS, dotPaint)
    }

    /** Draws [normalized] mapped to view space: a wider white line, then [color] on top. */
    private fun drawLine(canvas: Canvas, normalized: Path, color: Int, scale: Float) {
        if (normalized.isEmpty) return
        // The path is transformed rather than the canvas, so stroke widths stay in view units and
        // the image matrix does not stretch them.
        normalized.transform(drawMatrix, mappedPath)
        strokePaint.color = Color.WHITE
        // 8 + 2 × 2 = 12 px white underneath, leaving a 2 px outline on each side.
        strokePaint.strokeWidth = (STROKE_WIDTH + OUTLINE_WIDTH * 2f) * scale
        canvas.drawPath(mappedPath, strokePaint)
        strokePaint.color = color
        strokePaint.strokeWidth = STROKE_WIDTH * scale
        canvas.drawPath(mappedPath, strokePaint)
    }

    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG) // No ANTI_ALIAS_FLAG here, bitmap only.
    /**
     * tintColor's alpha applies to the mask drawing. For an alpha-only mask the color tints it as
     * well.
     */
    private val maskPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply { color = tintColor }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val drawMatrix = Matrix()
    private val positivePath = Path() // Reused; rewound + refilled only when actually rebuilt, see `strokePathsValid`.
    private val negativePath = Path()
    private val livePath = Path()
    private val mappedPath = Path()
    private val dotBuffer = FloatArray(2)

    companion object {
        /** Translucent blue, about 45 % opacity. */
        val DEFAULT_TINT: Int = Color.argb(115, 0, 122, 255)

        private val POSITIVE_COLOR: Int = Color.rgb(0x34, 0xC7, 0x59)
        private val NEGATIVE_COLOR: Int = Color.rgb(0xFF, 0x3B, 0x30)

        private const val STROKE_WIDTH = 8f
        private const val OUTLINE_WIDTH = 2f
        private const val OUTLINE_COLOR = Color.WHITE
        private const val DOT_RADIUS = 12f

        /** Lower bound for contentScale, so a zero or negative value can't produce an infinite stroke width. */
        private const val MIN_SCALE = 0.01f
    }
}
