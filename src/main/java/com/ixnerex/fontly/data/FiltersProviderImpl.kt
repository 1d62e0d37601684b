/*
 * Resolves filter ids into LUT filter data for the engine. Plain ids go to LutFilterConfig, and
 * ids prefixed remote_ go through FiltersRepo. Each lookup runs on a Default-dispatcher scope and
 * delivers its result through a callback on that thread.
 */
package com.ixnerex.fontly.data

import android.util.Log
import com.garlero.engine.filters.FiltersProvider
import com.garlero.engine.filters.LutFilterConfig
import com.garlero.engine.filters.LutFilterData
import com.ixnerex.fontly.data.repo.FiltersRepo
import com.ixnerex.fontly.toLutFilterData
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@Singleton
class FiltersProviderImpl @Inject constructor(private val filtersRepo: FiltersRepo) : FiltersProvider {
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Collection starts at construction and holds an empty list until the repo emits.
     */
    private val allFilters = filtersRepo.getAllFilters()
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    override fun getFilterById(id: String, onFilterLoaded: (LutFilterData) -> Unit) {
        scope.launch {
            if (!id.startsWith("remote_")) {
                onFilterLoaded(LutFilterConfig.getFilterById(id, emptyList()))
            } else {
                // remote_12 yields 12; a non-numeric suffix gives null, so neither the callback
                // nor the log fires.
                id.removePrefix("remote_").toIntOrNull()?.let {
                    filtersRepo.getFilterById(it).onSuccess {
                        onFilterLoaded(it.toLutFilterData())
                    }.onFailure {
                        Log.e("FiltersProviderImpl", "getFilterById: $id", it)
                    }
                }
            }
        }
    }
}
