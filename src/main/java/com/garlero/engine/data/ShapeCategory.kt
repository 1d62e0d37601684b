package com.garlero.engine.data

/**
 * Categories of shapes supported by the engine.
 *
 * Each value maps to an optional asset JSON file containing a collection
 * of SVG paths. If [assetFile] is `null`, the repository falls back to
 * the built-in collage pack resources.
 */
enum class ShapeCategory(val assetFile: String?) {
    /**
     * FIGURES has no asset file, so it is served from the collage pack instead.
     */
    FIGURES(null),
    ALPHABET("shapes/alphabet.json"),
    NUMBERS("shapes/numbers.json")
}
