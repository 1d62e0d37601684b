/*
 * Serializable record of an optional matrix, image path and id.
 */
package com.garlero.engine.templates.entity

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so each may be absent when decoded.
 */
@Serializable
data class ImageDrawerSerializableEntity(

    val matrix: FloatArray? = null,
    val imgPath: String? = null,
    val id: Int? = null,
)
