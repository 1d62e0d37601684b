/*
 * Holds the stored form of a widget stage element: its widget type, a map of named values and an
 * optional shadow config. It turns itself back into a live element through
 * WidgetStageElement.createFrom.
 */
package com.garlero.engine.scene.serialization

import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.shadow.ShadowConfigSerializeEntity
import com.garlero.engine.scene.widget.WidgetStageElement
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON-shape of a [com.garlero.engine.scene.widget.WidgetStageElement]. Discriminated as
 * `"widgetStageElement"`.
 */
@Serializable
@SerialName("widgetStageElement")
class WidgetStageElementJsonEntity : BasicStageElementJsonEntity() {
    var widgetType: String = ""
    /**
     * Keyed by name; each entry holds one WidgetValue in the WidgetValueEntity field that matches
     * its kind.
     */
    var values: Map<String, WidgetValueEntity> = emptyMap()
    var shadowConfig: ShadowConfigSerializeEntity? = null

    override fun deserialize(stickerLoader: StickerLoader): BasicStageElement =
        WidgetStageElement.createFrom(this)
}
