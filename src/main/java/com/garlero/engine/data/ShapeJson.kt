/*
 * One shape entry in a collection asset: a name and an SVG path.
 */
package com.garlero.engine.data

import kotlinx.serialization.Serializable

@Serializable
internal data class ShapeJson(
    val name: String,
    val path: String
)
