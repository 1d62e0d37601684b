package com.garlero.engine.scene.serialization

import com.garlero.engine.templates.entity.ColorSerializeEntity
import kotlinx.serialization.Serializable

// ─── Widget value ───────────────────────────────────────────────────────

@Serializable
data class WidgetValueEntity(
    val text: String? = null,
    val color: ColorSerializeEntity? = null,
    val key: String? = null,
    val epochDay: Long? = null,
    val minuteOfDay: Int? = null,
    val bool: Boolean? = null,
    val fraction: Float? = null,
)
