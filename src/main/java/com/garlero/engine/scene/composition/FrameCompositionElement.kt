/*
 * Places each child inside this element's rect by its Android Gravity value. For each child it
 * draws at the origin that the gravity gives, inside a saved canvas state.
 */
package com.garlero.engine.scene.composition

import android.graphics.Canvas
import android.graphics.Rect
import android.view.Gravity
import com.garlero.engine.scene.BasicStageElement

class FrameCompositionElement(
    private val x: Float = 0f, private val y: Float = 0f,
    private val w: Float = 0f, private val h: Float = 0f
) : BasicStageElement(x, y) {
    private val elements = arrayListOf<ElementGravityWrapper>()
    protected val gravityResRect = Rect()
    protected val gravitySourceRect = Rect()

    override fun drawSimple(canvas: Canvas, time: Long) {
        elements.forEach {
            // The float rect is cut to int values because Gravity.apply works on integer rects.
            gravitySourceRect.set(
                rect.left.toInt(),
                rect.top.toInt(),
                rect.right.toInt(),
                rect.bottom.toInt()
            )
            it.element.getBounds(bufRect)
            // Only the child's size matters here: CENTER with a 40x20 child in (0,0,100,100) gives
            // a result left of 30 and top of 40.
            Gravity.apply(
                it.gravity, bufRect.width().toInt(), bufRect.height().toInt(),
                gravitySourceRect, gravityResRect
            )
            val ox = gravityResRect.left.toFloat()
            val oy = gravityResRect.top.toFloat()
            val saved = canvas.save()
            canvas.translate(ox, oy)
            // Restoring in finally keeps the translation from leaking to the next child or to the
            // caller if a draw throws.
            try {
                it.element.draw(canvas, 0)
            } finally {
                canvas.restoreToCount(saved)
            }
        }
    }

    init {
        rect.set(x, y, x + w, y + h)
    }

    fun addElement(element: BasicStageElement, gravity: Int) {
        elements.add(ElementGravityWrapper(element, gravity))
    }

    fun element(gravity: Int, elem: () -> BasicStageElement) {
        addElement(elem(), gravity)
    }

    /**
     * CENTER is the default only when a wrapper is built directly; addElement always passes a
     * gravity.
     */
    data class ElementGravityWrapper(val element: BasicStageElement, val gravity: Int = Gravity.CENTER)
}
