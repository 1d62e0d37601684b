/*
 * Keeps a local database of filters and their categories in step with a remote list, and downloads
 * each filter's image file. The flow getters each start a background refresh and return the DAO's
 * flow, filtered so that only filters with a cachedFilter row remain, with localPath rebuilt
 * through FilesManager. getFilterById instead runs the refresh inline without bulk downloads, then
 * downloads only the filter it needs. All downloads share one mutex. A DownloadedFilter row is
 * inserted only after saveFilterPng returns a file, so that row marks a filter as usable.
 */
package com.ixnerex.fontly.data.repo

import com.ixnerex.fontly.data.FilesManager
import com.ixnerex.fontly.data.db.filters.FilterDbEntity
import com.ixnerex.fontly.data.db.filters.FilterWithFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import android.content.Context
import android.util.Log
import java.io.IOException
import com.ixnerex.commonandroid.content.BaseContentRepo
import com.ixnerex.fontly.data.api.FiltersApi
import com.ixnerex.fontly.data.convert.toCategoryFilterDbEntity
import com.ixnerex.fontly.data.convert.toFilterDbEntity
import com.ixnerex.fontly.data.db.filters.DownloadedFilter
import com.ixnerex.fontly.data.db.filters.FilterCategoryDbEntity
import com.ixnerex.fontly.data.db.filters.FiltersDao
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps only entries that have a cachedFilter row. For example, three filters where one has a
 * download record yield a one-item list.
 */
private fun List<FilterWithFile>.toDownloadedFiltered(filesManager: FilesManager): List<FilterDbEntity> {
    return mapNotNull { files ->
        if (files.cachedFilter != null) {
            // The path is rebuilt from the filter id, replacing any localPath.
            files.filter.copy(
                localPath = filesManager.getFilterFile(files.filter.id).absolutePath
            )
        } else {
            null
        }
    }
}

/**
 * Every list the DAO flow emits is filtered the same way.
 */
private fun Flow<List<FilterWithFile>>.toDownloadedFiltered(filesManager: FilesManager): Flow<List<FilterDbEntity>> = map {
    it.toDownloadedFiltered(filesManager)
}

@Singleton
class FiltersRepo @Inject constructor(
    @ApplicationContext
    val context: Context,

    val filtersDao: FiltersDao,
    val filtersApi: FiltersApi,
    val filesManager: FilesManager
) : BaseContentRepo(context) {

    companion object {
        /**
         * Key passed to the base-class checks and to resourceUpdated to track when filters were
         * last loaded.
         */
        val FILTERS_CONTENT_KEY = "FILTERS_CONTENT_KEY"
    }

    // Single-threaded IO scope so background updates run one at a time
    private val repoScope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1) + CoroutineExceptionHandler { _, e ->
        // No server (e.g. no network): the stored filters stay; the next call tries again.
        Log.w("FiltersRepo", "filters request failed", e)
    })

    // Keeps two downloads of the same filter file from overlapping
    private val downloadMutex = Mutex()

    /**
     * Returns at once because the refresh is launched without waiting, so the first emission can
     * come before any new data.
     */
    fun getAllFilters(): Flow<List<FilterDbEntity>> {
        updateFiltersIfNeeded()
        return filtersDao.getAllFilters().toDownloadedFiltered(filesManager)
    }

    suspend fun getFilterById(filterId: Int): Result<FilterDbEntity> {
        // Update the filters list if needed. Without the server the stored filters are used.
        try {
            // Passing false skips bulk file downloads, since only the requested filter is fetched
            // below. Only IOException is caught here; other exceptions reach the caller.
            updateFiltersIfNeededSync(false)
        } catch (e: IOException) {
            Log.w("FiltersRepo", "filters request failed", e)
        }

        // Does nothing if the filter row is missing or already has a download record.
        downloadFilter(filterId)

        // After that we need to get downloaded filter.
        val getFiltersDbEntity = filtersDao.getFilterById(filterId)

        // A missing row and a row without a download record both give the same failure.
        return getFiltersDbEntity?.let {
            return if (getFiltersDbEntity.cachedFilter != null) {
                Result.success(
                    getFiltersDbEntity.filter
                        .copy(localPath = filesManager.getFilterFile(getFiltersDbEntity.filter.id).absolutePath)
                )
            } else Result.failure(Exception("Filter not found"))

        } ?: run { return Result.failure(Exception("Filter not found")) }
    }

    fun getAllCategories(): Flow<List<FilterCategoryDbEntity>> {
        updateFiltersIfNeeded()
        return filtersDao.getAllCategories()
    }

    fun getFiltersForCategory(categoryId: Int): Flow<List<FilterDbEntity>> {
        updateFiltersIfNeeded()
        return filtersDao.getFiltersForCategory(categoryId).toDownloadedFiltered(filesManager)
    }

    /**
     * Each call launches a new job. The scope's parallelism of one makes these jobs run one after
     * another rather than at the same time.
     */
    private fun updateFiltersIfNeeded() {
        repoScope.launch {
            updateFiltersIfNeededSync()
        }
    }

    /**
     * Downloads run even when no load was needed, so files that failed in earlier runs are tried
     * again.
     */
    private suspend fun updateFiltersIfNeededSync(downloadFiles: Boolean = true) {
        if (shouldFirstLoad(FILTERS_CONTENT_KEY) || shouldUpdateResourceByTimeout(
                FILTERS_CONTENT_KEY
            )
        ) {
            loadFilters()
        }

        if (!downloadFiles) return

        downloadFilterFiles()
    }

    /**
     * Load filters from net and save in local storage
     * @return true if filters was loaded successfully
     */
    private suspend fun loadFilters(): Boolean {
        val getFiltersResponse = filtersApi.getAllFilters()

        if (getFiltersResponse.isSuccessful) {

            getFiltersResponse.body()?.let { body ->
                val categories = ArrayList<FilterCategoryDbEntity>(10)

                for (categoryFilters in body) {

                    // Null items are dropped. A category without an id gives its filters category
                    // id 0.
                    categoryFilters.filters?.let { filters ->
                        filtersDao.insertAllFilters(filters.map { item ->
                            item?.toFilterDbEntity(
                                categoryFilters.id ?: 0
                            )
                        }.mapNotNull { it })
                    }

                    // Filters are inserted once per category, but categories are collected and
                    // inserted together after the loop.
                    categories.add(categoryFilters.toCategoryFilterDbEntity())
                }

                filtersDao.insertAllCategories(categories = categories)
            }

            // Runs for any successful response, including one with a null body.
            resourceUpdated(FILTERS_CONTENT_KEY)
        }

        return getFiltersResponse.isSuccessful
    }

    /**
     * Download bitmaps files for filters from net
     */
    private suspend fun downloadFilterFiles() {
        val allFiltersSync = filtersDao.getAllFiltersSync()

        if (allFiltersSync.isNotEmpty()) {

            allFiltersSync
                .filter { it.cachedFilter == null }
                .forEach {
                    // Each download takes the mutex separately, so a getFilterById call can get in
                    // between two files.
                    downloadFilter(it.filter.id)
                }
        }
    }

    /**
     * The row is re-read inside the lock, so a second caller waiting on the same id finds
     * cachedFilter set and skips the download.
     */
    private suspend fun downloadFilter(filterId: Int) = downloadMutex.withLock {
        filtersDao.getFilterById(filterId)
            ?.takeIf { it.cachedFilter == null }
            ?.let { getFiltersDbEntity ->
                val file = filesManager.saveFilterPng(
                    getFiltersDbEntity.filter.id,
                    getFiltersDbEntity.filter.fileAndroidUrl
                )
                // A null file leaves no record, so the filter stays hidden and is tried again on
                // the next refresh.
                file?.let {
                    filtersDao.insertDownloadedFilter(DownloadedFilter(getFiltersDbEntity.filter.id))
                }
            }
    }
}
