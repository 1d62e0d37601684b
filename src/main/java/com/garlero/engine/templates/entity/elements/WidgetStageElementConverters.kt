/*
 * Converts widget elements to and from serializable entities. Layout params are cleared on the
 * saved JSON entity and replaced with a fresh LayoutParams on restore.
 */
package com.garlero.engine.templates.entity.elements

import com.garlero.engine.scene.LayoutParams
import com.garlero.engine.scene.serialization.WidgetStageElementJsonEntity
import com.garlero.engine.scene.widget.WidgetStageElement
import com.garlero.engine.templates.entity.StageElementSerializeEntity

fun WidgetStageElement.toSerializable(): StageElementSerializeEntity =
    StageElementSerializeEntity.WidgetStageElementSerializableEntity(
        widgetData = (this.getJsonEntity() as WidgetStageElementJsonEntity).apply {
            layoutParams = null
        })

fun StageElementSerializeEntity.WidgetStageElementSerializableEntity.toWidgetStageElement() =
    WidgetStageElement.createFrom(
        data = this.widgetData
    ).apply {
        this.layoutParams = LayoutParams()
    }
