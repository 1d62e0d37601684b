/*
 * Finds a filter by id in the supplied list first, then the local filters, else no-filter.
 */
package com.garlero.engine.filters

object LutFilterConfig {
    fun getFilterById(id: String, otherFilters: List<LutFilterData>): LutFilterData {
        return otherFilters.firstOrNull { it.id == id } ?: localLutFilters.find { it.id == id } ?: lutNOFilter
    }
}
