/*
 * Serializable color: a hex start color, an optional hex end color, and an opacity.
 */
package com.garlero.engine.templates.entity

import kotlinx.serialization.Serializable

@Serializable
data class ColorSerializeEntity(
    val color: String, //hex color
    val toColor: String? = null, //hex color
    val opacity: Float = 1f
)
