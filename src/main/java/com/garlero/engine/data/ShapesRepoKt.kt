package com.garlero.engine.data

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * JSON parser instance configured for the shape collection format.
 */
private val shapeJson = Json { ignoreUnknownKeys = true }

/**
 * Parses a JSON [json] string and returns a list of [SvgShapeWrapper].
 */
internal fun parseShapeCollection(json: String): List<SvgShapeWrapper> {
    // Unknown keys are skipped, but a missing id or shapes field throws.
    val collection = shapeJson.decodeFromString<ShapeCollectionJson>(json)
    return collection.shapes.map { SvgShapeWrapper(it.path) }
}
