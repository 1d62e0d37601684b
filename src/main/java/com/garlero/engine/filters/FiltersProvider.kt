/*
 * Supplies LUT filter data for an id through a callback.
 */
package com.garlero.engine.filters

interface FiltersProvider {
    fun getFilterById(id : String, onFilterLoaded: (LutFilterData) -> Unit)
}
