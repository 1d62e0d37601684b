package com.garlero.engine.scene.sticker

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.garlero.engine.scene.setOpacity
import kotlin.math.roundToInt

/**
 * Draws a sticker's [StickerBorderConfig] outline, either from the content's
 * dilated silhouette ([draw]) or as a stroke along a path ([drawOnPath]).
 */
internal class StickerBorderDrawer {
    private companion object {
        /**
         * Alpha at or below 0.12 × 255 ≈ 30.6 maps to 0. The gain of 20 reaches 255 near alpha
         * 43.4, so the edge ramp is only about 13 levels wide.
         */
        const val EDGE_THRESHOLD = 0.12f
        const val EDGE_GAIN = 20f
        const val MIN_BLUR_RADIUS = 0.5f
        /**
         * The blur radius is this factor times the border width in cache pixels, e.g. a 10 px
         * border at scale 1 blurs with radius 17.
         */
        const val BLUR_PER_PX = 1.7f
        /**
         * Example: a 2048×1000 outer size gives scale 0.5 here. A 100 px border then caps it
         * further to 32/100 = 0.32.
         */
        const val MAX_CACHE_SIDE = 1024f
        const val MAX_BORDER_CACHE_PX = 32f
        const val NO_KEY = 0
        /**
         * Forces full alpha on the colors; opacity is applied separately through setOpacity.
         */
        const val ALPHA_MASK = 0xFF shl 24
    }

    var config: StickerBorderConfig = StickerBorderConfig()

    /** Single cached silhouette, keyed by content, size and border width. */
    private var cache: Bitmap? = null
    private var cacheKey: Int = NO_KEY

    private val dstRect = RectF()
    private val drawPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private var paintKey: Int = NO_KEY

    /**
     * Draws the border around the content in [rect]. [drawContent] draws that
     * content in [rect]'s coordinates and is only invoked when the cached
     * silhouette has to be rebuilt.
     */
    fun draw(canvas: Canvas, rect: RectF, contentKey: Int, drawContent: (Canvas) -> Unit) {
        val cfg = config
        // An invisible border or an empty rect frees the cached bitmap instead of keeping it
        // around.
        if (!cfg.isVisible || rect.width() <= 0f || rect.height() <= 0f) {
            release()
            return
        }
        // Position is not part of the key, so moving the sticker reuses the cache. Color is not
        // either, because the bitmap holds only alpha and the paint supplies the color.
        val key = cacheKeyOf(contentKey, rect, cfg)
        var border = cache
        if (key != cacheKey || border == null) {
            release()
            border = buildBorder(rect, cfg, drawContent)
            cache = border
            cacheKey = key
        }
        if (border == null) return
        // The bitmap was built with the border width as padding on every side, so the destination
        // is outset by the same amount.
        dstRect.set(rect)
        dstRect.inset(-cfg.width, -cfg.width)
        // An ALPHA_8 bitmap is drawn with the paint's color or shader, which is what colors the
        // silhouette. dstRect must be set before borderPaint so the gradient spans the outer rect.
        canvas.drawBitmap(border, null, dstRect, borderPaint(cfg).apply { style = Paint.Style.FILL })
    }

    /**
     * Draws the border as a stroke along [path]. The stroke is centered on the
     * path, so its width is twice the border width. [rect] positions the
     * gradient. No bitmap cache is used here; any cached silhouette is released.
     */
    fun drawOnPath(canvas: Canvas, path: Path, rect: RectF) {
        val cfg = config
        if (!cfg.isVisible) {
            release()
            return
        }
        // The path mode never uses the silhouette, so it is freed even when the border is visible.
        release()
        // The gradient follows the caller's rect, not the path's own bounds.
        dstRect.set(rect)
        canvas.drawPath(
            path,
            borderPaint(cfg).apply {
                style = Paint.Style.STROKE
                // Half of the stroke lies inside the path, so only cfg.width shows outside it.
                strokeWidth = cfg.width * 2f
            },
        )
    }

    /** Bytes held by the cached silhouette bitmap. */
    internal fun getCacheBytes(): Int = cache?.allocationByteCount ?: 0

    /**
     * The shader and color are rebuilt only when the colors or the target rect
     * change; opacity is applied on every call.
     */
    private fun borderPaint(cfg: StickerBorderConfig): Paint {
        // dstRect is part of the key because the gradient's endpoints are absolute coordinates.
        val key = ((cfg.color.color * 31 + (cfg.color.toColor ?: 0)) * 31) + dstRect.hashCode()
        if (key != paintKey) {
            paintKey = key
            // With no toColor the shader is cleared and the solid color is used.
            drawPaint.setShader(
                cfg.color.toColor?.let { to ->
                    LinearGradient(
                        dstRect.left, dstRect.top, dstRect.left, dstRect.bottom,
                        opaque(cfg.color.color), opaque(to), Shader.TileMode.CLAMP,
                    )
                },
            )
            drawPaint.color = opaque(cfg.color.color)
        }
        // Opacity is not in the key, so it is reapplied on every call.
        drawPaint.setOpacity(cfg.color.opacity)
        return drawPaint
    }

    fun release() {
        // The bitmap is recycled, not just dropped; a reference obtained earlier becomes unusable.
        cache?.recycle()
        cache = null
        cacheKey = NO_KEY
    }

    private fun cacheKeyOf(contentKey: Int, rect: RectF, cfg: StickerBorderConfig): Int =
        ((contentKey * 31 + rect.width().hashCode()) * 31 + rect.height().hashCode()) * 31 + cfg.width.hashCode()

    /**
     * Scale of the cache bitmap: at most 1, with its longer side at most
     * [MAX_CACHE_SIDE] and the border width at most [MAX_BORDER_CACHE_PX]
     * cache pixels.
     */
    private fun cacheScale(outerWidth: Float, outerHeight: Float, padPx: Float): Float {
        val sizeCapScale = minOf(1f, MAX_CACHE_SIDE / maxOf(outerWidth, outerHeight))
        // A zero border width applies no border cap, only the size cap.
        val scale = minOf(sizeCapScale, if (padPx > 0f) MAX_BORDER_CACHE_PX / padPx else 1f)
        return scale
    }

    /**
     * Builds an `ALPHA_8` silhouette of the content, dilated by the border width
     * on each side, at the resolution given by [cacheScale]: the alpha is
     * blurred outward, then thresholded back into a hard edge.
     */
    private fun buildBorder(rect: RectF, cfg: StickerBorderConfig, drawContent: (Canvas) -> Unit): Bitmap? {
        val padPx = cfg.width
        val outerWidth = rect.width() + 2f * padPx
        val outerHeight = rect.height() + 2f * padPx
        val scale = cacheScale(outerWidth, outerHeight, padPx)
        // At least 1 px, because createBitmap rejects a zero width or height.
        val bitmapWidth = (outerWidth * scale).roundToInt().coerceAtLeast(1)
        val bitmapHeight = (outerHeight * scale).roundToInt().coerceAtLeast(1)
        val scratch = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val scratchCanvas = Canvas(scratch)
        // Scale first, then translate: the translation is in content units, mapping rect.left to
        // padPx before scaling.
        scratchCanvas.scale(scale, scale)
        scratchCanvas.translate(padPx - rect.left, padPx - rect.top)
        drawContent(scratchCanvas)

        // Blur only the alpha channel outward to dilate the silhouette.
        val alpha = scratch.extractAlpha()
        // The scratch bitmap is cleared so the sharp original does not stay under the blurred
        // copy.
        scratch.eraseColor(android.graphics.Color.TRANSPARENT)
        // The blur radius is given in cache pixels, hence padPx times scale.
        Canvas(scratch).drawBitmap(alpha, 0f, 0f, blurPaint(padPx * scale))
        alpha.recycle()

        // Threshold the blurred alpha back into a hard edge.
        val result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ALPHA_8)
        // Only the alpha row of the matrix matters here, since ALPHA_8 keeps no color channels.
        Canvas(result).drawBitmap(scratch, 0f, 0f, thresholdPaint())
        scratch.recycle()
        return result
    }

    /**
     * White paint blurred by [BLUR_PER_PX] per border pixel; below
     * [MIN_BLUR_RADIUS] no blur is applied.
     */
    private fun blurPaint(padPx: Float): Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            color = Color.WHITE
            val radius = padPx * BLUR_PER_PX
            // BlurMaskFilter requires a positive radius, and tiny radii would not change the edge
            // anyway.
            if (radius >= MIN_BLUR_RADIUS) {
                maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
            }
        }

    /**
     * Color channels pass through unchanged; alpha below [EDGE_THRESHOLD]
     * becomes transparent and above it ramps to opaque with slope [EDGE_GAIN].
     */
    private fun thresholdPaint(): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.colorFilter = ColorMatrixColorFilter(
            ColorMatrix(
                floatArrayOf(
                    1f, 0f, 0f, 0f, 0f,
                    0f, 1f, 0f, 0f, 0f,
                    0f, 0f, 1f, 0f, 0f,
                    0f, 0f, 0f, EDGE_GAIN, -EDGE_GAIN * EDGE_THRESHOLD * 255f,
                ),
            ),
        )
        return paint
    }

    private fun opaque(color: Int): Int = color or ALPHA_MASK
}
