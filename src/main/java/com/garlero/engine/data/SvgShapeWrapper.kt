/*
 * Holds one shape's SVG path string, compared by value as a data class.
 */
package com.garlero.engine.data

data class SvgShapeWrapper(
    val svg: String
)
