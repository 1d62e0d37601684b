/*
 * A child that draws nothing and only takes up the given width and height, so a composition leaves
 * a gap where it sits.
 */
package com.garlero.engine.scene.composition

import android.graphics.Canvas

import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.serialization.SpacerJsonEntity
import com.garlero.engine.scene.serialization.StageJsonSerializableEntity

/**
 * The rect is fixed at the origin, so getBounds gives the spacer's size directly.
 */
class StageSpacer(w: Float = 0f, h: Float = 0f) : BasicStageElement(0f, 0f),
    StageJsonSerializableEntity {

    init {
        rect.set(0f, 0f, w, h)
    }

    override fun drawSimple(canvas: Canvas, time: Long) {}

    override fun getJsonEntity(): BasicStageElementJsonEntity {
        val entity = SpacerJsonEntity()
        getBasicSerializableToEntity(entity)
        return entity
    }
}
