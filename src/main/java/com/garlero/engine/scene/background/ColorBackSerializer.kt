/*
 * Serializes a solid color background into both output forms. Each form is tagged with
 * Types.color, so getDrawableWrapper routes it to ColorBackDeserializer.
 */
package com.garlero.engine.scene.background

import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.serialization.BackgroundJsonEntity
import com.garlero.engine.scene.text.toSerializable
import com.garlero.engine.templates.entity.toSerializable as toColorSerializeEntity

class ColorBackSerializer(val color: ElementColorModel) : BackSerializer {

    override val type: String
        get() = Types.color

    override fun serialize(): BackgroundSerializable {
        return BackgroundSerializable(
            type = type,
            color = color.toSerializable(),
        )
    }

    /**
     * Uses the aliased templates toSerializable, a different extension from the one serialize()
     * uses, to build the JSON color entity.
     */
    override fun serializeJson(): BackgroundJsonEntity {
        return BackgroundJsonEntity(
            type = type,
            color = color.toColorSerializeEntity()
        )
    }
}
