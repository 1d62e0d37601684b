/*
 * Draws a decorative frame around an element rectangle, either as an SVG shape filled with a
 * texture, a solid color or a gradient, or as a set of bitmap images. setFrame looks up the frame
 * in FrameRegistry; it then either rebuilds the SVG shape drawer or starts asynchronous bitmap
 * loads, tagging each load with a generation counter so late results for an earlier frame are
 * dropped. drawBelow paints the shadow, shape or base bitmap, and drawAbove paints the overlay
 * bitmap, both into the element rect grown by the frame's paddings. getPhotoClipPath and
 * drawPhotoMask shape the photo inside that rect. onInvalidate fires whenever an async load lands,
 * and drawStateHash combines everything that affects the drawn output.
 */
package com.garlero.engine.scene.decorators

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader

import com.garlero.engine.drawer.strategy.v2.doWhenRectChanged
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.PaddingValues
import com.garlero.engine.scene.setOpacity
import com.garlero.engine.scene.collage.node.NodeDrawer
import com.garlero.engine.scene.shape.drawer.SvgShapeDrawer
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.shadow.ShadowConfig

class FrameDecorator(
    private val loader: StickerLoader,
    private val onInvalidate: () -> Unit = {},
) {
    // Starts on the first registered frame, which must be an SVGFrameData, because the cast below
    // throws otherwise.
    private var frameData: FrameData = FrameDecoratorsDataSource.frames[0]

    val currentFrame: FrameData get() = frameData

    private var baseBitmap: Bitmap? = null
    private var overlayBitmap: Bitmap? = null
    private var maskBitmap: Bitmap? = null
    // Bumped on every bitmap-frame load batch, so a load callback can tell whether it still
    // belongs to the latest request.
    private var loadGeneration = 0

    private var shapeSvgDrawer = createShapeDrawer((FrameDecoratorsDataSource.frames[0] as SVGFrameData).svgPath)

    // The shadow is pushed to both the SVG drawer and the bitmap shadow paint, so it carries over
    // whichever frame type is active; setFrame copies it onto each newly built SVG drawer.
    var shadowConfig: ShadowConfig? = null
        set(value) {
            field = value
            shapeSvgDrawer.shadowConfig = value
            if (value != null) {
                bitmapShadowPaint.setShadowLayer(value.radius, value.dx, value.dy, value.color)
            } else {
                bitmapShadowPaint.clearShadowLayer()
            }
        }

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    // DST_IN keeps the pixels already on the canvas only where the mask has alpha, scaling them by
    // the mask's alpha.
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    // The fill color is transparent, so drawing the frame rect with this paint shows the shadow
    // layer rather than a solid block.
    private val bitmapShadowPaint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val clipPath = Path()
    private val bufRect = RectF()
    // Holds the last rect the background paint was built for; emptying it forces a rebuild on the
    // next draw.
    private val sizeColorReceiver = RectF()
    private var drawerBitmap: Bitmap? = null
    private var texturePath: String? = null
    private var drawerColor: ElementColorModel = ElementColorModel(Color.WHITE)

    private fun createShapeDrawer(svgPath: String): SvgShapeDrawer {
        // FrameNodeDrawer is an inner class and reads drawerBitmap and drawerColor from this
        // decorator, so texture and color changes apply without recreating the drawer.
        return SvgShapeDrawer(svgPath, FrameNodeDrawer(1)).apply {
            borderWidth = 0f
        }
    }

    fun setFrame(frameId: String?) {
        if (frameId == null) return
        val data = FrameRegistry.find(frameId) ?: return
        // Re-selecting the current frame is ignored, which avoids clearing and reloading its
        // bitmaps.
        if (data.id == frameData.id) return
        frameData = data
        when (data) {
            is SVGFrameData -> {
                clearBitmaps()
                shapeSvgDrawer = createShapeDrawer(data.svgPath)
                shapeSvgDrawer.shadowConfig = shadowConfig
            }
            is BitmapFrameData -> loadBitmaps(data)
        }
    }

    val frameId: String get() = frameData.id

    private fun clearBitmaps() {
        baseBitmap = null
        overlayBitmap = null
        maskBitmap = null
    }

    private fun loadBitmaps(frame: BitmapFrameData) {
        clearBitmaps()
        // Example: a load for frame A gets generation 1, then switching to bitmap frame B makes it
        // 2, so A's late callbacks fail the check. Switching to an SVG frame does not bump the
        // counter, so the frame-id check is what drops those callbacks.
        val gen = ++loadGeneration
        loadBitmap(gen, frame, frame.image) { baseBitmap = it }
        loadBitmap(gen, frame, frame.overlayImage) { overlayBitmap = it }
        loadBitmap(gen, frame, frame.maskImage) { maskBitmap = it }
    }

    private fun loadBitmap(gen: Int, data: BitmapFrameData, path: String?, assign: (Bitmap) -> Unit) {
        if (path == null) return
        loader.load(path, { }) { bmp ->
            // Drop results of loads started for a frame that is no longer current
            if (gen == loadGeneration && frameData.id == data.id) {
                assign(bmp)
                onInvalidate()
            }
        }
    }

    // SVG frames use fixed paddings, while bitmap frames derive their paddings from the element
    // width.
    private fun paddingsFor(elementRect: RectF): PaddingValues =
        when (val f = frameData) {
            is SVGFrameData -> f.paddingValues
            is BitmapFrameData -> f.paddingsFor(elementRect.width())
        }

    // Example: element (100,100,300,300) with paddings of 10 on every side gives (90,90,310,310).
    fun getBounds(elementRect: RectF, outRect: RectF) {
        outRect.set(elementRect)
        outRect.outset(paddingsFor(elementRect))
    }

    private fun RectF.outset(paddings: PaddingValues) {
        left -= paddings.left
        top -= paddings.top
        right += paddings.right
        bottom += paddings.bottom
    }

    fun drawBelow(canvas: Canvas, elementRect: RectF) {
        getBounds(elementRect, bufRect)
        when (frameData) {
            is SVGFrameData -> shapeSvgDrawer.drawShape(canvas, bufRect)
            is BitmapFrameData -> {
                if (shadowConfig != null) {
                    canvas.drawRect(bufRect, bitmapShadowPaint)
                }
                baseBitmap?.let { canvas.drawBitmap(it, null, bufRect, bitmapPaint) }
            }
        }
    }

    fun drawAbove(canvas: Canvas, elementRect: RectF) {
        val overlay = overlayBitmap ?: return
        if (frameData !is BitmapFrameData) return
        getBounds(elementRect, bufRect)
        canvas.drawBitmap(overlay, null, bufRect, bitmapPaint)
    }

    fun getPhotoClipPath(elementRect: RectF): Path? {
        val f = frameData as? BitmapFrameData ?: return null
        // A slot radius of zero or less means no clipping. The returned path is the shared
        // clipPath instance, which the next call overwrites.
        if (f.slotCornerRadius <= 0f) return null
        val radius = f.cornerRadiusFor(elementRect.width())
        clipPath.reset()
        clipPath.addRoundRect(elementRect, radius, radius, Path.Direction.CW)
        return clipPath
    }

    fun hasPhotoMask(): Boolean = maskBitmap != null

    fun drawPhotoMask(canvas: Canvas, elementRect: RectF) {
        val mask = maskBitmap ?: return
        // The mask is stretched over the element rect itself, not over the padded frame bounds.
        canvas.drawBitmap(mask, null, elementRect, maskPaint)
    }

    fun drawStateHash(): Int {
        // The hash uses the usual 31-multiplier scheme. The bitmap references are included, so
        // assigning a newly loaded bitmap changes the result.
        var h = frameData.id.hashCode()
        h = h * 31 + loadGeneration
        h = h * 31 + (baseBitmap?.hashCode() ?: 0)
        h = h * 31 + (overlayBitmap?.hashCode() ?: 0)
        h = h * 31 + (maskBitmap?.hashCode() ?: 0)
        h = h * 31 + (drawerBitmap?.hashCode() ?: 0)
        h = h * 31 + drawerColor.hashCode()
        return h
    }

    private fun setDrawerColor(value: ElementColorModel) {
        if (drawerColor != value) {
            drawerColor = value
            // Emptying the stored rect makes the next background draw see a change and rebuild
            // the paint with the new color.
            sizeColorReceiver.setEmpty()
        }
    }

    // Both load callbacks check that the path is still current, so a result for an earlier path is
    // ignored. Until the new texture arrives, or the first callback clears it, the previous
    // texture bitmap stays in place.
    private fun setTexturePath(value: String?) {
        if (texturePath != value) {
            texturePath = value
            if (value != null) {
                loader.load(value, { if (texturePath == value) drawerBitmap = null }) {
                    if (texturePath == value) {
                        drawerBitmap = it
                        onInvalidate()
                    }
                }
            } else {
                drawerBitmap = null
            }
        }
    }

    fun setSvgFrameBackground(background: SVGFrameBackground) {
        if (frameData.supportsBackground) {
            // Only frames flagged as supporting a background accept one. An empty texture path
            // counts as no texture, and a null color keeps the current color.
            setTexturePath(background.texturePath?.takeIf { it.isNotEmpty() })
            background.color?.let { setDrawerColor(it) }
        }
    }

    // White is reported as a null color, so the default background reads back as no color.
    fun getFrameBackground(): SVGFrameBackground {
        return SVGFrameBackground(
            if (drawerColor == ElementColorModel(Color.WHITE)) null else drawerColor,
            texturePath
        )
    }

    private inner class FrameNodeDrawer(override val nodeId: Int = 0) : NodeDrawer {
        override val bounds = RectF()
        override val matrix = Matrix()

        override fun setBounds(bounds: RectF) {
            this.bounds.set(bounds)
        }

        /**
         * Movement is ignored, because the shape drawer positions this drawer through setBounds.
         */
        override fun translate(dx: Float, dy: Float) {}

        override var scale: Float = 1f

        private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
        private val gradientPaint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        private val srcRect = Rect()

        override fun draw(c: Canvas) {
            drawerBitmap?.let { bmp ->
                val dstW = bounds.width()
                val dstH = bounds.height()
                // Zero-sized bounds or an empty bitmap fall back to the color background.
                if (dstW > 0f && dstH > 0f && bmp.width > 0 && bmp.height > 0) {
                    // Center-crop the texture to the aspect ratio of the bounds
                    val dstRatio = dstW / dstH
                    val srcRatio = bmp.width / bmp.height.toFloat()
                    when {
                        // Example: a 400x200 bitmap (ratio 2) into 100x100 bounds (ratio 1) gives
                        // cropW 200 and offset 100, so srcRect is (100,0,300,200).
                        srcRatio > dstRatio -> {
                            val cropW = (bmp.height * dstRatio).toInt().coerceAtMost(bmp.width)
                            val offset = (bmp.width - cropW) / 2
                            srcRect.set(offset, 0, offset + cropW, bmp.height)
                        }
                        srcRatio < dstRatio -> {
                            // Example: a 200x400 bitmap into 100x100 bounds gives cropH 200 and
                            // offset 100, so srcRect is (0,100,200,300).
                            val cropH = (bmp.width / dstRatio).toInt().coerceAtMost(bmp.height)
                            val offset = (bmp.height - cropH) / 2
                            srcRect.set(0, offset, bmp.width, offset + cropH)
                        }
                        else -> srcRect.set(0, 0, bmp.width, bmp.height)
                    }
                    c.drawBitmap(bmp, srcRect, bounds, bitmapPaint)
                } else {
                    drawColorBackground(c)
                }
            } ?: drawColorBackground(c)
        }

        private fun drawColorBackground(c: Canvas) {
            // The shader or color is rebuilt only after the rect moves or changes size, or after a
            // color change; the gradient uses absolute coordinates.
            bounds.doWhenRectChanged(sizeColorReceiver) {
                // With a second color, the gradient runs vertically from the top to the bottom
                // edge of the bounds. Otherwise the paint uses the single solid color.
                if (drawerColor.toColor != null) {
                    gradientPaint.shader = LinearGradient(
                        bounds.left, bounds.top, bounds.left, bounds.bottom,
                        drawerColor.color, drawerColor.toColor!!,
                        Shader.TileMode.CLAMP
                    )
                } else {
                    gradientPaint.shader = null
                    gradientPaint.color = drawerColor.color
                }
            }
            // Opacity is applied on every draw, outside the cached block, so an opacity change
            // takes effect even when the rect and color are unchanged.
            gradientPaint.setOpacity(drawerColor.opacity)
            c.drawRect(bounds, gradientPaint)
        }
    }
}
