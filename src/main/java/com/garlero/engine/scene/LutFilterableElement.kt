package com.garlero.engine.scene

import android.content.Context
import com.garlero.engine.filters.LutFilterData

/**
 * Interface for elements that support LUT (Look-Up Table) filters.
 */
interface LutFilterableElement {

    /**
     * Get the currently applied filter ID.
     */
    val currentFilterId: String?

    /**
     * Get the current filter intensity.
     */
    var lutFilterIntensity: Float

    /**
     * Set LUT filter on this element.
     *
     * @param filter LutFilterData containing filter information
     * @param intensity Filter intensity
     * @param context Optional context for loading filter images
     */
    fun setLutFilter(filter: LutFilterData?, intensity: Float = 1f, context: Context? = null)
}
