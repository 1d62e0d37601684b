/*
 * Holds a composition that starts with a zero-size rect and grows it to cover its children's
 * transformed bounds. This happens both when a child is added and after a restore from JSON. It
 * saves through its own entity type, so on load the auto-size behavior can be told apart from a
 * plain composition.
 */
package com.garlero.engine.scene.composition

import android.graphics.RectF
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.serialization.AutoSizeCompositionJsonEntity
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.serialization.CompositionJsonEntity
import com.garlero.engine.scene.serialization.StageJsonSerializableEntity
import com.garlero.engine.scene.sticker.StickerLoader

class AutoSizeCompositionElement(elColor: Int? = null) : CompositionElement(0f, 0f, 0f, 0f, elColor),
    StageJsonSerializableEntity {

    /**
     * Scratch rect reused for each child's bounds, so adding children allocates no new rects.
     */
    private val boundsRect = RectF()
    override fun addElement(element: BasicStageElement) {
        element.getBoundsTransformed(boundsRect)
        // The first child sets the rect outright, so an earlier rect value never enlarges the
        // bounds. Later children are unioned in: bounds (10,10,50,40) and then (30,0,80,20) give
        // (10,0,80,40).
        if (elements.isEmpty()) {
            rect.set(boundsRect)
        } else {
            rect.union(boundsRect)
        }
        // The bounds are taken before the child joins the list, because the empty check above
        // relies on that order.
        super.addElement(element)
    }

    override fun getJsonEntity(): BasicStageElementJsonEntity {
        return AutoSizeCompositionJsonEntity().apply { getSerializableToEntity(this) }
    }

    override fun restoreFromSerializeEntity(
        entity: CompositionJsonEntity,
        stickerLoader: StickerLoader
    ) {
        super.restoreFromSerializeEntity(entity, stickerLoader)
        // Unions every restored child's transformed bounds into rect after the base class has
        // rebuilt the list.
        elements.forEach {
            it.getBoundsTransformed(boundsRect)
            rect.union(boundsRect)
        }
    }
}
