/*
 * Decoded form of a shape collection asset: an id and its shapes.
 */
package com.garlero.engine.data

import kotlinx.serialization.Serializable

@Serializable
internal data class ShapeCollectionJson(
    val id: String,
    val shapes: List<ShapeJson>
)
