/*
 * Serves background categories from the local database and refreshes them from the network in the
 * background. getBackGrounds starts a refresh job on the repository's own IO scope and at once
 * returns the DAO's flow, converted to core entities. The refresh runs under a mutex, so
 * overlapping calls check and load one at a time. It fetches only when the stored data is empty or
 * the base class's timeout check for the content key says so. It then writes the rows through the
 * DAO and marks the key updated.
 */
package com.ixnerex.backgrounds.data.repo

import android.content.Context
import android.util.Log
import com.ixnerex.backgrounds.core.BackgroundContentRepo
import com.ixnerex.backgrounds.core.entity.BackgroundCategoryEntity
import com.ixnerex.backgrounds.data.api.BackgroundApi
import com.ixnerex.backgrounds.data.convert.toBackGroundCategoryDbEntity
import com.ixnerex.backgrounds.data.convert.toBackgroundCategoryEntity
import com.ixnerex.backgrounds.data.db.BackgroundDao
import com.ixnerex.commonandroid.content.BaseContentRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class BackgroundContentRepoImpl @Inject constructor(
        @ApplicationContext val context: Context,
        val api: BackgroundApi,
        val dao: BackgroundDao
) : BaseContentRepo(context), BackgroundContentRepo {

    companion object {
        /**
         * Key passed to both the timeout check and resourceUpdated, so the refresh timing for this
         * content is tracked under it.
         */
        val BACKGROUNDS_CONTENT_KEY = "NACKGROUNDS_CONTENT_KEY"
    }

    /**
     * Has its own Job, so refresh work is not tied to the lifetime of whoever collects the flow.
     */
    private val repoScope = CoroutineScope(Job() + Dispatchers.IO)
    private val updateMutex = Mutex()

    override fun getBackGrounds(): Flow<List<BackgroundCategoryEntity>> {
        updateCategoriesIfNeeded()
        // Does not wait for the refresh; callers get whatever the DAO flow emits.
        return dao.getAll().map { it.map { backgroundCategoryDbEntity ->  backgroundCategoryDbEntity.toBackgroundCategoryEntity() } }
    }

    private fun updateCategoriesIfNeeded() {
        repoScope.launch {
            updateMutex.withLock {
                // Its result is only used for the emptiness test.
                val oldValue = dao.getOne()
                if (oldValue.isEmpty() || shouldUpdateResourceByTimeout(BACKGROUNDS_CONTENT_KEY)) {
                    // Without the server the cached categories stay; the next call tries again.
                    try {
                        loadCategories()
                    } catch (e: Exception) {
                        Log.e("BackgroundContentRepo", "backgrounds not loaded", e)
                    }
                }
            }
        }
    }

    private suspend fun loadCategories() {
        val response = api.getBackgrounds()
        // On a failed response nothing is written and the key is not marked, so the next call
        // tries again. A null body still marks the key updated.
        if (response.isSuccessful) {
            response.body()?.also {
                dao.insertAllBackGround(it.map { map -> map.toBackGroundCategoryDbEntity() })
            }
            resourceUpdated(BACKGROUNDS_CONTENT_KEY)
        }
    }
}
