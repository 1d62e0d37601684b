/*
 * Serves sticker categories and stickers from the local database through the dao, and starts
 * background refreshes from the api on a private IO scope. Refreshes write into the database, so
 * the flows returned to callers re-emit once new rows land. The inherited first-load and timeout
 * checks are keyed per content type, and per category for stickers, and one mutex runs these
 * checks and loads one at a time. Lookups by id read the cache first and fetch only what is
 * missing from the api, inserting the results. Usage tracking calls are fire-and-forget on the
 * same scope.
 */
package com.garlero.staticsticker.data.repo

import android.content.Context
import android.util.Log
import com.garlero.staticsticker.core.entity.StickerCategoryEntity
import com.garlero.staticsticker.core.entity.StickerEntity
import com.garlero.staticsticker.core.repo.StickerContentRepo
import com.garlero.staticsticker.data.api.StickerApi
import com.garlero.staticsticker.data.api.dto.sticker.TrackStickerUsedRequest
import com.garlero.staticsticker.data.convert.toStickerCategoryDbEntity
import com.garlero.staticsticker.data.convert.toStickerCategoryEntity
import com.garlero.staticsticker.data.convert.toStickerDbEntity
import com.garlero.staticsticker.data.convert.toStickerEntity
import com.garlero.staticsticker.data.db.StickerDao
import com.garlero.staticsticker.data.db.model.sticker.StarredStickerCategory
import com.garlero.staticsticker.data.db.model.sticker.StickerDbEntity
import com.ixnerex.commonandroid.content.BaseContentRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@Singleton
class StickerContentRepoImpl @Inject constructor(
    @ApplicationContext val context: Context,
    val api: StickerApi,
    val dao: StickerDao
) : BaseContentRepo(context), StickerContentRepo {

    /**
     * Background loads and tracking calls run here on IO, independent of the caller's scope. A
     * failed call (e.g. no network) is logged and ends neither the process nor later calls.
     */
    private val repoScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e ->
        Log.w("StickerContentRepo", "sticker request failed", e)
    })
    /**
     * Held for the whole check-and-load of every refresh, so two collectors started together
     * cannot both see stale data and load twice. A waiting launch re-runs the checks after the
     * previous holder has finished and recorded its update.
     */
    private val updateMutex = Mutex()

    /**
     * Every call launches a refresh check, even if the data turns out fresh. The returned flow
     * reads only the dao, so a completed load shows up as a later emission and not in the first
     * one.
     */
    override fun getStickerCategories(): Flow<List<StickerCategoryEntity>> {
        updateCategoriesIfNeeded()
        return StickerCategoriesFlow(dao.getAllStickerCategories())
    }

    override fun getStickerCategory(categoryId: Int): Flow<StickerCategoryEntity?> {
        // Built on getStickerCategories, so it also triggers a category refresh. It emits null
        // while the id is absent from the list, for example before the first load completes.
        return getStickerCategories().map { list -> list.find { it.id == categoryId } }
    }

    override suspend fun addToFavourites(categoryId: Int) {
        dao.insertStarredStickerCategory(StarredStickerCategory(categoryId))
    }

    override suspend fun removeFromFavourites(categoryId: Int) {
        dao.deleteStarredStickerCategory(StarredStickerCategory(categoryId))
    }

    override fun getStickersForCategory(categoryId: Int): Flow<List<StickerEntity>> {
        updateStickersIfNeeded(categoryId)
        return dao.getStickersForCategory(categoryId).map { list -> list.map { it.toStickerEntity() } }
    }

    /**
     * A cold flow that does one lookup per collection and emits once. Unlike the dao-backed flows,
     * it does not follow later database changes.
     */
    override fun getStickerById(stickerId: Int): Flow<StickerEntity?> = flow {
        emit(getStickerByIdSync(stickerId))
    }

    override suspend fun getStickersByIds(stickerIds: List<Int>): List<StickerEntity> {
        val cachedStickers = dao.getStickersByIds(stickerIds).map { it.toStickerEntity() }
        // Ids present in the cache are removed from the request, and the set collapses duplicates.
        // For example, requesting [1, 2, 2, 5] with 1 and 2 cached gives a missing set of {5}. The
        // result lists cached stickers first, and ids the api does not return are simply left out.
        val missingIds = stickerIds.subtract(cachedStickers.map { it.id }.toSet())
        if (missingIds.isEmpty()) {
            return cachedStickers
        }
        // Stickers absent from the local cache are fetched from the api
        return withContext(Dispatchers.IO) {
            cachedStickers + loadStickersByIds(missingIds.toList()).map { it.toStickerEntity() }
        }
    }

    override fun trackStickerCategoryUsed(categoryId: Int) {
        repoScope.launch {
            api.trackStickerUsed(TrackStickerUsedRequest("StickerCategory", categoryId))
        }
    }

    override fun trackStickerUsed(stickerId: Int) {
        repoScope.launch {
            api.trackStickerUsed(TrackStickerUsedRequest("Sticker", stickerId))
        }
    }

    private suspend fun getStickerByIdSync(id: Int): StickerEntity? {
        // Only the first emission of the dao flow is checked. A null there, or an empty flow,
        // falls through to a single-id api fetch.
        return dao.getStickerById(id).firstOrNull()?.toStickerEntity()
            ?: run {
                withContext(Dispatchers.IO) {
                    loadStickersByIds(listOf(id)).find { it.id == id }?.toStickerEntity()
                }
            }
    }

    override fun getStickerByPath(imageUrl: String): Flow<StickerEntity?> {
        return dao.getStickerByPath(imageUrl).map { it?.toStickerEntity() }
    }

    private fun updateCategoriesIfNeeded() {
        repoScope.launch {
            try {
                updateMutex.withLock {
                    // The empty-table check forces a load even when the keys say the data is
                    // fresh, so an empty category table is refilled.
                    if (shouldFirstLoad(CATEGORIES_CONTENT_KEY)
                        || shouldUpdateResourceByTimeout(CATEGORIES_CONTENT_KEY)
                        || dao.getOneStickerCategory().isEmpty()
                    ) {
                        loadCategories()
                    }
                }
            }catch (e: Throwable){
                e.printStackTrace()
            }
        }
    }

    private suspend fun loadCategories() {
        val response = api.getStickerCategories()
        // Returning before resourceUpdated leaves the key unmarked, so the next
        // getStickerCategories call tries again. A successful response with a null body still
        // marks the categories as updated.
        if(!response.isSuccessful){
            return
        }
        response.body()?.let { categories ->
            val dbCategories = categories.map { it.toStickerCategoryDbEntity() }
            dao.insertAllStickerCategories(dbCategories)
        }
        resourceUpdated(CATEGORIES_CONTENT_KEY)
    }

    private fun updateStickersIfNeeded(categoryId: Int) {
        repoScope.launch {
            try {
                updateMutex.withLock {
                    // The key is per category. For example, category 7 uses
                    // "STIKERS_CONTENT_KEY_7", so each category has its own load timing.
                    val key = "${STIKERS_CONTENT_KEY}_$categoryId"
                    if (shouldFirstLoad(key)
                        || shouldUpdateResourceByTimeout(key)
                    ) {
                        loadStickers(categoryId)
                    }
                }
            }catch (e: Throwable){
                e.printStackTrace()
            }
        }
    }

    private suspend fun loadStickers(categoryId: Int) {
        val response = api.getStickersFromCategory(categoryId)
        if(!response.isSuccessful){
            return
        }
        val stickers = response.body()
        stickers?.stickers?.let { it ->
            val dbStickers = it.map { it.toStickerDbEntity(categoryId) }
            dao.insertAllStickers(dbStickers)
        }
        resourceUpdated("${STIKERS_CONTENT_KEY}_$categoryId")
    }

    /**
     * Returns the entities it inserted, so callers can convert them without reading the database
     * again. An unsuccessful response or a null body returns an empty list and inserts nothing.
     */
    internal suspend fun loadStickersByIds(requiredIds: List<Int>): List<StickerDbEntity> {
        val response = api.getStickersByIds(requiredIds)
        if(!response.isSuccessful){
            return emptyList()
        }
        val missingStickers = response.body() ?: return emptyList()
        val missingDbStickers = missingStickers.map { it.toStickerDbEntity(-1) }
        dao.insertAllStickers(missingDbStickers)
        return missingDbStickers
    }
    companion object {
        val CATEGORIES_CONTENT_KEY = "CATEGORIES_CONTENT_KEY"
        val STIKERS_CONTENT_KEY = "STIKERS_CONTENT_KEY"
    }
}
