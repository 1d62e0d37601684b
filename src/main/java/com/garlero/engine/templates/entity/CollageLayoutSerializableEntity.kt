/*
 * Serialized form of a collage layout: a type tag plus an optional data string.
 */
package com.garlero.engine.templates.entity

import kotlinx.serialization.Serializable

@Serializable
data class CollageLayoutSerializableEntity(
    val type: String,
    val data: String? = null
)
