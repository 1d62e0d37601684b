/*
 * Base for frame helpers drawn as a tinted icon inside a circle; subclasses choose the icon
 * position with getIconRect and create the gesture helper in createHelper. drawHelperOnFrame gets
 * the drawable, computes the icon rect into bufRect, and draws the circle and icon with the scene
 * scale cancelled. hitProbe rebuilds the same rect from the target bounds, enlarges it by the
 * touch inset, and tests the touch point in target coordinates. The tint filter is cached: a new
 * drawable or a new tint color zeroes sizeColorReceiver, which makes the size check pass and
 * applies a fresh PorterDuff filter.
 */
package com.garlero.engine.scene.stageframe

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.garlero.engine.drawer.strategy.v2.doWhenSizeChanged
import com.garlero.engine.geometry.outSet
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.StageFrame
import com.garlero.engine.scene.StageFrameHelper

abstract class IconStageHelperDescriptor(
    private val helperPaint: Paint,
    private val getDrawable: () -> Drawable?,
    private val getIconTintColor: () -> Int,
) : StageHelperDescriptor {

    /**
     * Scratch bounds used only by hitProbe.
     */
    private val r = RectF()
    /**
     * Shared scratch rect: first it holds the icon rect, then drawFrameIcon reuses it to encode
     * the tint color.
     */
    private val bufRect = RectF()

    private val sizeColorReceiver = PointF()

    /**
     * -1 means nothing seen yet; both values are only compared for change.
     */
    private var drawableHash = -1
    private var colorHash = -1


    abstract fun createHelper(hitPoint: PointF, target: StageElement): StageFrameHelper

    abstract fun getIconRect(receiver: RectF, rectF: RectF, scaleFactor: Float = 1F)


    private fun drawFrameIcon(
        drawable: Drawable,
        canvas: Canvas,
        sizeSource: RectF,
        parentAlpha: Int,
        scale: Float,
        transformProgress: Float,
    ) {
        // A different drawable instance does not yet have the filter, so the cache is invalidated.
        if (drawableHash!=drawable.hashCode()) {
            drawableHash = drawable.hashCode()
            sizeColorReceiver.set(0f,0f)
        }
        canvas.save()
        canvas.translate(sizeSource.centerX(), sizeSource.centerY())
        val inverseSceneScale = 1f / scale // в контексте фрейма
        // Dividing by the scene scale keeps the icon a constant screen size: at scale 2 and
        // progress 1 the canvas scales by 0.5, and progress 0 collapses it to a point.
        canvas.scale(inverseSceneScale * transformProgress,
                                     inverseSceneScale * transformProgress
        )
        canvas.drawCircle(0f, 0f, StageFrame.helperRadius, helperPaint)

        drawable.alpha = parentAlpha
        // A square of side 2 × helperIconRadius centered on the translated origin, inside the
        // helperRadius circle.
        drawable.setBounds(
            -StageFrame.helperIconRadius.toInt(), -StageFrame.helperIconRadius.toInt(),
            StageFrame.helperIconRadius.toInt(), StageFrame.helperIconRadius.toInt()
        )
        // bufRect is the same object as sizeSource, so the translate to its center must already
        // have happened before it is overwritten below.
        val colorFilterReceiver = getIconTintColor()
        if (colorHash != colorFilterReceiver) {
            colorHash = colorFilterReceiver
            sizeColorReceiver.set(0f,0f)
        }

        // the tint color is encoded as a rect size so that the filter is rebuilt only when it changes
        bufRect.set(
            -colorFilterReceiver.toFloat(),
            -colorFilterReceiver.toFloat(),
            colorFilterReceiver.toFloat(),
            colorFilterReceiver.toFloat()
        )
        bufRect.doWhenSizeChanged(sizeColorReceiver) {
            // Re-reads the tint color rather than using the local copy.
            drawable.colorFilter = PorterDuffColorFilter(getIconTintColor(), PorterDuff.Mode.SRC_IN)
        }
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun drawHelperOnFrame(
        canvas: Canvas,
        target: BasicStageElement,
        frameRect: RectF,
        scaleFactor: Float,
        animationProgress: Float,
        alpha: Int,
    ) {
        // A null drawable means nothing is drawn.
        getDrawable()?.let {
            getIconRect(bufRect, frameRect, scaleFactor)
            drawFrameIcon(it, canvas, bufRect, alpha, scaleFactor, animationProgress)
        }
    }

    override fun hitProbe(x: Float, y: Float, target: BasicStageElement): StageFrameHelper? {
        target.getBounds(r)
        r.outSet(20f) // special for slightly lowering the frame
        val pt = target.getRealPoint(x, y)
        // Unlike drawing, which receives scaleFactor, the icon rect here is computed with the
        // target's own scale.
        getIconRect(bufRect, r, target.scale)

        bufRect.outSet(StageFrame.touchInset)

        // Shrinks the enlarged rect about its own center by 1/scale, matching the inverse scale
        // applied while drawing; at scale 2 a 40-unit rect becomes 20.
        Matrix().apply {
            setScale(1f/target.scale, 1f/target.scale, bufRect.centerX(), bufRect.centerY())
            mapRect(bufRect)
        }

        // вот здесь можно будет применить матрицу для проекции всей обстановки в масштаб цели
        // хотябы для pt точки и для r полученного прямоугольника
        // правда непонятно насчет родительских скейлов тут, надо еще смотреть

        return if (bufRect.contains(pt.x, pt.y)) {
            // The helper receives the touch point already converted to target coordinates.
            createHelper(pt, target)
        } else null

    }
}
