/*
 * Serializable stage background record, tagged "stageBackgroundElement", holding optional filter
 * and effect ids with intensities defaulting to 1.
 */
package com.garlero.engine.scene.serialization

import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.sticker.StickerLoader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("stageBackgroundElement")
class StageBackgroundElementJsonEntity(
) : BasicStageElementJsonEntity() {

    var filterId: String? = null
    var filterIntensity: Float = 1f

    var effectId: String? = null
    var effectIntensity: Float = 1f

    /**
     * Always throws UnsupportedOperationException, so callers must build the background element
     * some other way than through this method.
     */
    override fun deserialize(stickerLoader: StickerLoader): BasicStageElement {
        throw UnsupportedOperationException("StageBackgroundElement cannot be deserialized directly")
    }
}
