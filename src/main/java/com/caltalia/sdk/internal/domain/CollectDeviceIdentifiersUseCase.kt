package com.caltalia.sdk.internal.domain

import com.caltalia.sdk.CaltaliaLog
import com.caltalia.sdk.CaltaliaUtils
import com.caltalia.sdk.internal.data.DeviceIdentifiersRepository
import com.caltalia.sdk.internal.domain.model.DeviceIdentifiers

internal class CollectDeviceIdentifiersUseCase(
    private val repository: DeviceIdentifiersRepository
) {

    companion object {
        private const val TAG = "CollectDeviceIdentifiersUseCase"
    }

    /**
     * Fetches fresh device identifiers and returns whether they differ from the cached ones.
     * Returns false without fetching when tracking is opted out.
     */
    suspend operator fun invoke(): Boolean {
        if (CaltaliaUtils.optOutOfTracking) {
            CaltaliaLog.logI("$TAG: optOutOfTracking=true, skipping")
            return false
        }

        // Read before the fetch-and-update call so the comparison sees the value from before that
        // call.
        val previous: DeviceIdentifiers? = repository.getIdentifiers()
        CaltaliaLog.logI("$TAG: cached=$previous")

        val fresh = repository.fetchAndUpdateIdentifiers()
        CaltaliaLog.logI("$TAG: fetched=$fresh")

        // With nothing cached, any non-null fetched result counts as a change.
        val changed = previous != fresh
        CaltaliaLog.logI("$TAG: changed=$changed")

        return changed
    }
}
