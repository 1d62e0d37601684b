package com.garlero.engine.data

/**
 * The no-argument overload always asks for FIGURES.
 */
interface ShapesRepo {
    /**
     * Returns the SVG shapes of the [ShapeCategory.FIGURES] category.
     */
    fun getSvgShapes(): List<SvgShapeWrapper> = getSvgShapes(ShapeCategory.FIGURES)

    /**
     * Returns SVG shapes for the given [category].
     */
    fun getSvgShapes(category: ShapeCategory): List<SvgShapeWrapper>
}
