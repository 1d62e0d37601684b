/*
 * Draws a shape whose outline comes from SVG path data, by letting a rectangle node be clipped to
 * that path, with an optional drop shadow under it and an optional stroked border on top. Each
 * drawShape call recomputes the clip path for the given bounds. It then fills the outline with the
 * shadow paint, draws the node, and strokes the same outline with the border paint. The border
 * gradient is cached against the bounds size through sizeColorReceiver and is rebuilt only when
 * that size changes or the receiver is zeroed. Shadow and stroke sizes are multiplied by the draw
 * scale only for the duration of one call.
 */
package com.garlero.engine.scene.shape.drawer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.Shader

import com.garlero.engine.drawer.strategy.v2.doWhenSizeChanged
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.setOpacity
import com.garlero.engine.scene.collage.node.BasicRectCollageNode
import com.garlero.engine.scene.collage.node.NodeDrawer
import com.garlero.engine.scene.collage.node.SvgClipCollageNode
import com.garlero.engine.scene.shape.ShapeDrawer
import com.garlero.engine.scene.text.shadow.ShadowConfig

class SvgShapeDrawer(
    shapeSvgStr: String = testSvg ,
    drawer: NodeDrawer,
) : ShapeDrawer {

    companion object {
        const val DEF_SOLID_COLOR = Color.WHITE
        const val DEF_BORDER_COLOR = 0xA0000000.toInt()
        const val testSvg =
            "M138.315 0.0146632C119.64 -0.394772 103.237 9.28222 94.0488 23.9457C84.8665 9.29847 68.483 -0.379405 49.8333 0.0114149C22.0176 0.595411 0 23.1015 0 50.9204C0 101.065 64.5983 146.676 86.7199 160.83C91.2808 163.746 97.038 163.915 101.783 161.299C123.363 149.41 182.94 111.891 187.78 57.9147C190.462 28.0165 168.33 0.673702 138.318 0.0131259L138.315 0.0146632Z"
    }

    /**
     * All geometry comes from this node: the path it clips to, its aspect ratios, and
     * node.region.boundaryPath, which both the shadow and the border are drawn along.
     */
    private val node = SvgClipCollageNode(shapeSvgStr, BasicRectCollageNode(drawer), true)

    private val region = Region()

    /**
     * The size remembered by doWhenSizeChanged for the border gradient; resetting it to 0,0 makes
     * the next draw see a change and build a new gradient.
     */
    private val sizeColorReceiver = PointF()

    var borderColor = ElementColorModel(DEF_BORDER_COLOR)
        set(value) {
            field = value
            // Forces a gradient rebuild so new colors show even when the bounds size stays the
            // same.
            sizeColorReceiver.set(0f,0f)
        }
    /**
     * Has no backing field; the unscaled width lives in borderPaint.strokeWidth, and 0 disables
     * the border.
     */
    var borderWidth: Float
        set(value) {
            borderPaint.strokeWidth = value
        }
        get() = borderPaint.strokeWidth
    /**
     * Holds the unscaled stroke width while the paint temporarily carries the scaled one.
     */
    private var borderWidthBack = 0f
    private val borderPaint = Paint().apply {
        color = DEF_BORDER_COLOR
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 0f
        isAntiAlias = true
        isDither = true
    }

    /**
     * The fill stays transparent, so only the shadow layer attached to this paint becomes visible.
     */
    private val shadePaint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
        isAntiAlias = true
        isDither = true

    }

    fun getSVGAspectRatio(): Float{
        return node.aspectRatio
    }

    /**
     * Uses the unscaled path bounds; a zero-height path gives Infinity or NaN from float division.
     */
    fun getOriginAspectRatio(): Float{
        val originRect = RectF()
        node.getOriginPathBounds(originRect)
        return originRect.width() / originRect.height()
    }

    var shadowConfig: ShadowConfig? = null
        set(value) {
            field = value
            if (value != null) {
                // Stores unscaled values; drawShape overwrites the layer with scaled values on
                // every draw.
                shadePaint.setShadowLayer(value.radius, value.dx, value.dy, value.color)
            } else shadePaint.clearShadowLayer()
        }


    override fun drawShape(canvas: Canvas, bounds: RectF, scale: Float) {
        // The region is the bounds rounded outward to whole pixels, e.g. 0.4..10.6 becomes 0..11.
        region.set(Rect().also { bounds.roundOut(it) })
        val rect = bounds
        node.computeClipPathAndBounds(rect, region, 1f, 0F)
        shadowConfig?.let {
            // The shadow comes from filling the outline with a transparent paint that carries the
            // shadow layer. It is drawn before the node so the shape covers it. Like the border
            // width, its radius and offsets are scaled with the bounds for this draw.
            shadePaint.setShadowLayer(it.radius * scale, it.dx * scale, it.dy * scale, it.color)
            canvas.drawPath(node.region.boundaryPath, shadePaint)
        }
        node.draw(canvas)
        if (borderWidth > 0) {
            if (borderColor.toColor!=null) {
                rect.doWhenSizeChanged(sizeColorReceiver) {
                    // Vertical gradient from color at the top edge to toColor at the bottom edge.
                    borderPaint.shader = LinearGradient(
                        rect.left,rect.top, rect.left,rect.bottom, borderColor.color, borderColor.toColor!!, Shader.TileMode.CLAMP)
                }
            } else {
                borderPaint.shader = null
                borderPaint.color = borderColor.color
            }
            // Opacity is applied after the shader or color has been chosen for this draw.
            borderPaint.setOpacity(borderColor.opacity)
            borderWidthBack = borderPaint.strokeWidth
            borderPaint.strokeWidth = borderWidth * scale
            canvas.drawPath(node.region.boundaryPath, borderPaint)
            borderPaint.strokeWidth = borderWidthBack
        }
    }

}
