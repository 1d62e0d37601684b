/*
 * Rebuilds a horizontal composition from its JSON entity: deserialize creates an empty element,
 * then has it restore itself from this entity and the sticker loader.
 */
package com.garlero.engine.scene.serialization

import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.composition.HorizontalCompositionElement
import com.garlero.engine.scene.sticker.StickerLoader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name used as the polymorphic type tag in JSON.
 */
@SerialName("horizontalComposition")
@Serializable
class HorizontalCompositionJsonEntity : CompositionJsonEntity() {


    override fun deserialize(stickerLoader: StickerLoader): BasicStageElement {
        val shadowStageElement = HorizontalCompositionElement()
        shadowStageElement.restoreFromSerializeEntity(this,stickerLoader)
        return shadowStageElement
    }
}
