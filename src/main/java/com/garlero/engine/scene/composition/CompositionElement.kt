/*
 * Groups child stage elements into one element that draws an optional background and then each
 * child. It passes each child's refresh up to its own callback, can copy its children onto a stage
 * centered in the viewport, and saves or restores the children through JSON entities.
 */
package com.garlero.engine.scene.composition

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.serialization.CompositionJsonEntity
import com.garlero.engine.scene.serialization.StageJsonSerializableEntity
import com.garlero.engine.scene.sticker.StickerLoader

open class CompositionElement(
    x: Float = 0f, y: Float = 0f,
    w: Float, h: Float,
    backColor: Int? = null
) :
    BasicStageElement(x, y) {
    /**
     * Iteration works on a snapshot, so an add during a forEach throws no exception.
     */
    protected val elements = java.util.concurrent.CopyOnWriteArrayList<BasicStageElement>() // a child's loader thread measures while the rest are added
    protected var elColor: Int? = backColor
        set(value) {
            field = value
            p.color = value ?: 0
        }

    init {
        // Position plus size gives the rect: x=10 and w=100 give left 10 and right 110.
        rect.set(x, y, x + w, y + h)
    }

    protected fun clear(){
        elements.clear()
    }

    protected val p = Paint().apply { color = elColor ?: 0 }
    fun iterateElements(action: (BasicStageElement) -> Unit){
        elements.forEach {
            action.invoke(it)
        }
    }

    override fun drawSimple(canvas: Canvas, time: Long) {
        bufRect.set(rect)
        // A null or 0 color draws no background; 0 is fully transparent.
        if (elColor != null && elColor != 0) canvas.drawRect(bufRect, p)
        elements.forEach {
            it.draw(canvas, 0)
        }
    }

    open fun addElement(element: BasicStageElement) {
        // Replaces any callback the child had, so a change runs onElementChanged before the
        // refresh goes up to this element's own callback.
        element.refreshDrawingCallback = {
            onElementChanged()
            refreshDrawingCallback?.invoke()
        }
        elements.add(element)
    }

    fun element(elem: () -> BasicStageElement) {
        addElement(elem())
    }

    open protected fun onElementChanged() {

    }

    open fun decomposeElementsOnStage(stage: Stage){
        val rect = RectF()
        getBounds(rect)
        // Centers the group: a viewport width of 1080 and a bounds width of 600 give ox = 240.
        val ox = (stage.viewPortWidth - rect.width()) / 2
        val oy = (stage.viewPortHeight - rect.height()) / 2
        elements.forEach {
            // Only labels and stickers are copied onto the stage; other children return null and
            // are skipped.
            val elem = addStageElement(stage, it, true)
            elem?.translate(ox, oy)
        }
    }

    //serialize support ---------------------------------------------
    fun getSerializableToEntity(entity: CompositionJsonEntity) {
        getBasicSerializableToEntity(entity)
        // Children that do not implement the serializable interface are left out of the saved
        // entity.
        val entities = elements.filterIsInstance<StageJsonSerializableEntity>().map { it.getJsonEntity() }
        entity.elements = entities
    }

    open fun restoreFromSerializeEntity(entity: CompositionJsonEntity, stickerLoader: StickerLoader) {
        restoreFromSerializableEntity(entity)
        // The list is cleared after the base fields are restored and before the children are
        // rebuilt, so a second restore does not duplicate them.
        clear()
        entity.elements.forEach {
            addElement(it.deserialize(stickerLoader))
        }
    }
}
