/*
 * Lays out child stage elements in a single row, sized to their total width and tallest height,
 * and either draws them directly or places them on a Stage. Both drawSimple and
 * decomposeElementsOnStage walk the children in order, keeping a running horizontal offset and
 * using verticalGravity to set each child's vertical position inside the row. Spacers only push
 * the offset forward. The shared bufRect, gravitySourceRect and gravityResRect are overwritten for
 * each child. The row can also be turned into a HorizontalCompositionJsonEntity.
 */
package com.garlero.engine.scene.composition

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.Gravity

import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.serialization.HorizontalCompositionJsonEntity
import com.garlero.engine.scene.serialization.StageJsonSerializableEntity

open class HorizontalCompositionElement(
    private val x: Float = 0f,
    private val y: Float = 0f,
    private val w: Float = 0f,
    private val h: Float = 0f,
    elColor: Int? = null,
) : LinearCompositionElement(x, y, w, h, elColor), StageJsonSerializableEntity {

    companion object {
        /**
         * When true, drawSimple fills the row's rect with the translucent grey debugPaint before
         * drawing any children.
         */
        private const val drawDebug = false
        private val debugPaint = Paint().apply {
            color = 0xb0888888.toInt()
            style = Paint.Style.FILL
        }
    }

    /**
     * Uses android.view.Gravity vertical flags to place each child inside the row's height.
     */
    var verticalGravity = Gravity.CENTER_VERTICAL

    /**
     * Row width is the sum of the child widths, spacers included; for example, widths 10 and 20
     * give 30.
     */
    override fun countWidth(): Float {
        var outWidth = 0f
        elements.forEach {
            it.getBounds(bufRect)
            outWidth += bufRect.width()
        }
        return outWidth
    }

    /**
     * Row height is the height of the tallest child, so shorter children have space for vertical
     * gravity.
     */
    override fun countHeight(): Float {
        var outHeight = 0f
        elements.forEach {
            it.getBounds(bufRect)
            outHeight = bufRect.height().coerceAtLeast(outHeight)
        }
        return outHeight
    }

    override fun drawSimple(canvas: Canvas, time: Long) {
        super.drawSimple(canvas, time)
        if (drawDebug) {
            canvas.drawRect(rect, debugPaint)
        }
        var offset = 0f
        elements.forEach { el ->
            if (el !is StageSpacer) {
                // Gravity.apply works on integer Rects, so the float rect is rounded outward
                // first.
                rect.roundOut(gravitySourceRect)
                el.getBounds(bufRect)
                Gravity.apply(
                    verticalGravity,
                    bufRect.width().toInt(),
                    bufRect.height().toInt(),
                    gravitySourceRect,
                    gravityResRect
                )
                // Subtracting the child's own left makes its left edge land exactly at offset; for
                // example, offset 30 and child left 5 give tx 25.
                val tx = offset - bufRect.left
                // For example, a row of height 50 with top 0 and a child of height 20 at top 0
                // gives top 15 under CENTER_VERTICAL, so ty is 15.
                val ty = gravityResRect.top - bufRect.top
                // Saving and restoring in finally keeps each translation, even if a draw throws,
                // from leaking into later siblings.
                val sc = canvas.save()
                canvas.translate(tx, ty)
                try {
                    el.reset()
                    el.draw(canvas, 0)
                } finally {
                    canvas.restoreToCount(sc)
                }
            }
            // Bounds are read again here because spacers skip the read above but still need their
            // width added.
            el.getBounds(bufRect)
            offset += bufRect.width()
        }
    }

    /**
     * Adds each non-spacer child to the stage and moves it to its row position, shifted so the
     * whole row is centred in the viewport.
     */
    override fun decomposeElementsOnStage(stage: Stage) {
        val elementsRect = RectF()
        this.getBounds(elementsRect)
        //offset for centering on the viewport
        val spaX = (stage.viewPortWidth - elementsRect.width()) / 2f
        val spaY = (stage.viewPortHeight - elementsRect.height()) / 2f
        var offset = 0f
        elements.forEach { el ->
            if (el !is StageSpacer) {
                rect.roundOut(gravitySourceRect)
                el.getBounds(bufRect)
                Gravity.apply(
                    verticalGravity,
                    bufRect.width().toInt(),
                    bufRect.height().toInt(),
                    gravitySourceRect,
                    gravityResRect
                )
                val stageEl = addStageElement(stage, el)
                // When addStageElement returns null, no translation is applied, but the offset
                // still advances.
                stageEl?.let { se ->
                    val tx = offset - bufRect.left + spaX
                    val ty = gravityResRect.top - bufRect.top + spaY
                    se.translate(tx, ty)
                }
            }
            el.getBounds(bufRect)
            offset += bufRect.width()
        }
    }

    override fun getJsonEntity(): BasicStageElementJsonEntity {
        val outEntity = HorizontalCompositionJsonEntity()
        getSerializableToEntity(outEntity)
        return outEntity
    }
}
