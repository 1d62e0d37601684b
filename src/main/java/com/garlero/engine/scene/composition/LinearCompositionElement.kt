/*
 * Base for row and column compositions: it keeps the composition's rect in sync with its children.
 * When a width or height is zero, the subclass's count methods supply it.
 */
package com.garlero.engine.scene.composition

import android.graphics.Canvas
import android.graphics.Rect

import com.garlero.engine.scene.BasicStageElement

/**
 * Template for Composition element
 */
abstract class LinearCompositionElement(
    private val x: Float = 0f,
    private val y: Float = 0f,
    private val w: Float = 0f,
    private val h: Float = 0f,
    elColor: Int? = null
) : CompositionElement(x, y, w, h, elColor) {

    /**
     * Scratch rects used by subclasses for Gravity.apply.
     */
    protected val gravityResRect = Rect()
    protected val gravitySourceRect = Rect()

    /**
     * Final so that every addition triggers a re-measure.
     */
    final override fun addElement(element: BasicStageElement) {
        super.addElement(element)
        measure()
    }

    override fun onElementChanged() {
        measure()
    }

    override fun drawSimple(canvas: Canvas, time: Long) {
        bufRect.set(rect)
        elColor?.let {
            canvas.drawRect(bufRect, p)
        }
    }

    /**
     * For example, with w 0, h 40 and child widths 10 and 20, the rect becomes x to x+30 and y to
     * y+40.
     */
    private fun measure() {
        val width = if (w == 0f) countWidth() else w
        val height = if (h == 0f) countHeight() else h
        rect.set(x, y, x + width, y + height)
    }

    abstract fun countWidth(): Float
    abstract fun countHeight(): Float
}
