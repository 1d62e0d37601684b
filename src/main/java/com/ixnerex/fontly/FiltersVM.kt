/*
 * Turns the repository's stored filters into LUT filter data for the UI: each emitted list is
 * mapped item by item through toLutFilterData and held in an eagerly started StateFlow, while
 * categories pass straight through without being held here.
 */
package com.ixnerex.fontly

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.garlero.engine.filters.LutFilterData
import com.ixnerex.fontly.data.db.filters.FilterCategoryDbEntity
import com.ixnerex.fontly.data.db.filters.FilterDbEntity
import com.ixnerex.fontly.data.repo.FiltersRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class FiltersVM @Inject constructor(
    @ApplicationContext context: Context,
    private val filtersRepo: FiltersRepo
) : AndroidViewModel(context.applicationContext as Application) {

    private val allFilters: Flow<List<FilterDbEntity>> = filtersRepo.getAllFilters()

    /**
     * Collection starts at once within viewModelScope, so readers get an empty list until the
     * repository first emits.
     */
    val lutFilters: StateFlow<List<LutFilterData.RemoteLutFilterData>> = allFilters
        .map { list -> list.map { it.toLutFilterData() } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Each call asks the repository again; nothing here holds or shares the result.
     */
    fun getAllCategories(): Flow<List<FilterCategoryDbEntity>> {
        return filtersRepo.getAllCategories()
    }
}
