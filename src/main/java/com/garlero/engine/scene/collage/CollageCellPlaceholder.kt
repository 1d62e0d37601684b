package com.garlero.engine.scene.collage

import kotlinx.serialization.Serializable

/**
 * Empty-cell placeholder styling. Colors are ARGB ints; the list may contain one
 * entry (solid) or several (a color is picked per cell).
 */
@Serializable
data class CollageCellPlaceholder(
    val colors: List<Int> = listOf(0xFF888888.toInt()),
    /** Add icon tint. */
    val addIconColor: Int? = null,
) {
    /** Background color for `cellId`. */
    fun colorFor(cellId: Int): Int =
        if (colors.isEmpty()) 0xFF888888.toInt()
        else colors[Math.floorMod(cellId, colors.size)]
}
