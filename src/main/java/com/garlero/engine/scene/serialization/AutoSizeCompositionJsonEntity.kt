/*
 * Turns a decoded "autoSizeComposition" JSON record back into a stage element by creating an empty
 * AutoSizeCompositionElement and letting it restore its own state from this entity.
 */
package com.garlero.engine.scene.serialization

import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.composition.AutoSizeCompositionElement
import com.garlero.engine.scene.sticker.StickerLoader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("autoSizeComposition")
class AutoSizeCompositionJsonEntity : CompositionJsonEntity() {
    override fun deserialize(stickerLoader: StickerLoader): BasicStageElement {
        return AutoSizeCompositionElement()
            .apply { restoreFromSerializeEntity(this@AutoSizeCompositionJsonEntity, stickerLoader) }
    }
}
