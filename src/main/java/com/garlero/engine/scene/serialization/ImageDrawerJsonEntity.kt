package com.garlero.engine.scene.serialization

import kotlinx.serialization.Serializable

/** JSON form of a collage cell's image drawer: its image matrix, image path, cell id and filter. */
@Serializable
class ImageDrawerJsonEntity(
    val matrix: FloatArray,
    val imgPath: String?,
    val id: Int?,
    val filterId: String? = null,
    val filterIntensity: Float = 1f,
)
