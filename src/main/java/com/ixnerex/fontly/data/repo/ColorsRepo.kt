/*
 * Keeps the colour list in a local database and refreshes it from the colours API in the
 * background. Construction and each getColors call start a check, and a mutex lets only one check
 * run at a time. A check loads from the server only when the base repo reports a first load or an
 * expired timeout for COLORS_CONTENT_KEY.
 */
package com.ixnerex.fontly.data.repo

import android.content.Context
import android.util.Log
import com.ixnerex.commonandroid.content.BaseContentRepo
import com.ixnerex.fontly.data.api.ColorsApi
import com.ixnerex.fontly.data.convert.toColorEntity
import com.ixnerex.fontly.data.db.colors.ColorsDao
import com.ixnerex.fontly.data.db.colors.model.ColorEntity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class ColorsRepo @Inject constructor(
        @ApplicationContext val context: Context,
        val colorsDao: ColorsDao,
        val colorsApi: ColorsApi
) : BaseContentRepo(context) {

    /**
     * SupervisorJob keeps the scope usable after a failed load, so later checks can still launch.
     */
    private val repoScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e ->
        // No server (e.g. no network): the stored colours stay; the next call tries again.
        Log.w("ColorsRepo", "colors request failed", e)
    })
    /**
     * Serialises checks, so a call from init and one from getColors cannot load at the same time.
     * The second check runs only after the first has marked the resource updated.
     */
    private val updateColorsMutex = Mutex()

    companion object {
        val COLORS_CONTENT_KEY = "COLORS_CONTENT_KEY"
    }

    init {
        updateColorsIfNeeded()
    }


    /**
     * Returns the DAO flow at once without waiting for the refresh. Rows inserted later reach
     * collectors through the flow.
     */
    fun getColors(): Flow<List<ColorEntity>> {
        updateColorsIfNeeded()
        return colorsDao.getColors()
    }


    private fun updateColorsIfNeeded() {
        repoScope.launch {
            updateColorsMutex.withLock {
                if (shouldFirstLoad(COLORS_CONTENT_KEY) || shouldUpdateResourceByTimeout(COLORS_CONTENT_KEY)) {
                    loadColors()
                }
            }
        }
    }

    private suspend fun loadColors(): Boolean {
        // Network exceptions escape to the scope's handler, so the resource is not marked updated.
        val response = colorsApi.getColors()
        if (response.isSuccessful) {
            // mapNotNull drops results that fail conversion. If body, data or results is null,
            // nothing is inserted.
            val fontsEntity = response.body()?.data?.results?.mapNotNull { it.toColorEntity() }
            fontsEntity?.let {
                colorsDao.insertAllColors(it)
            }
            // Runs on any successful status, even when the result list was null or empty.
            resourceUpdated(COLORS_CONTENT_KEY)
        }
        return response.isSuccessful
    }
}
