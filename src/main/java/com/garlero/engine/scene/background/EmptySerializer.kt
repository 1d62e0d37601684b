/*
 * Serializer for a background that carries only its type tag in both forms.
 */
package com.garlero.engine.scene.background

import com.garlero.engine.scene.serialization.BackgroundJsonEntity

class EmptySerializer : BackSerializer {

    override val type: String
        get() = Types.empty

    /**
     * Color falls back to the ElementColorModel(0) default, and url and element stay null.
     */
    override fun serialize(): BackgroundSerializable {
        return BackgroundSerializable(
            type = "empty",
        )
    }

    override fun serializeJson(): BackgroundJsonEntity {
        return BackgroundJsonEntity(
            type = "empty"
        )
    }
}
