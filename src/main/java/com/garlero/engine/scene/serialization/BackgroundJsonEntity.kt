package com.garlero.engine.scene.serialization

import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.templates.entity.ColorSerializeEntity
import com.garlero.engine.templates.entity.toSerializable
import kotlinx.serialization.Serializable

/** JSON form of the stage background: its kind ([type]), colour or url, and its element. */
@Serializable
class BackgroundJsonEntity(
    val type: String,
    val color: ColorSerializeEntity = ElementColorModel(0).toSerializable(),
    val url: String? = null,
    val element: StageBackgroundElementJsonEntity? = null,
)
