package com.garlero.engine.scene.text.shadow

import com.google.gson.annotations.SerializedName

/**
 * A drop shadow: blur [radius], offset ([dx], [dy]) and ARGB [color]. The defaults match
 * [ShadowConfigSerializeEntity]'s, so a missing shadow reads back the same.
 */
data class ShadowConfig(
    val radius: Float = 2f,
    val dx: Float = 10f,
    val dy: Float = -10f,
    val color: Int = 0,
) {
    companion object {
        fun fromSerializable(s: ShadowSerializable) = ShadowConfig(s.radius, s.dx, s.dy, s.color)

        fun fromSerializableEntity(e: ShadowConfigSerializeEntity) = ShadowConfig(e.radius, e.dx, e.dy, e.color)
    }
}

/** The shadow in the older Gson stage format. */
data class ShadowSerializable(
    @SerializedName("radius") val radius: Float = 2f,
    @SerializedName("dx") val dx: Float = 10f,
    @SerializedName("dy") val dy: Float = -10f,
    @SerializedName("color") val color: Int = 0,
)

/** The shadow in the JSON stage format; one class with the template format's. */
typealias ShadowConfigSerializeEntity = com.garlero.engine.templates.entity.ShadowConfigSerializeEntity

fun ShadowConfig.getSerializable() = ShadowSerializable(radius, dx, dy, color)

fun ShadowConfig.getSerializableEntity() = ShadowConfigSerializeEntity(radius, dx, dy, color)
