/*
 * Serializable drop-shadow settings: blur radius, x/y offset and color, each with a default used
 * when JSON omits it.
 */
package com.garlero.engine.templates.entity

import kotlinx.serialization.Serializable

@Serializable
data class ShadowConfigSerializeEntity(
    val radius: Float = 2f,
    val dx: Float = 10f,
    val dy: Float = -10f,
    val color: Int = 0
)
