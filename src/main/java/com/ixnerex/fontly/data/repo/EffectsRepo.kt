/*
 * Keeps a local database of effect categories and effects in step with a remote API, and fetches
 * effect images when they are asked for. Each public read queues a refresh check on the serialized
 * repoScope, then returns the DAO flow at once. A refresh stores the categories first, then
 * fetches and stores each category's effects. File requests also run on repoScope, so an image
 * download and its database mark finish before another repository task starts.
 */
package com.ixnerex.fontly.data.repo

import android.content.Context
import android.util.Log
import com.ixnerex.commonandroid.content.BaseContentRepo
import com.ixnerex.fontly.data.FilesManager
import com.ixnerex.fontly.data.api.EffectsApi
import com.ixnerex.fontly.data.convert.toCategoryEffectDbEntity
import com.ixnerex.fontly.data.convert.toEffectDbEntity
import com.ixnerex.fontly.data.db.effect.DownloadedSquareEffect
import com.ixnerex.fontly.data.db.effect.DownloadedStoryEffect
import com.ixnerex.fontly.data.db.effect.EffectCategoryDbEntity
import com.ixnerex.fontly.data.db.effect.EffectDbEntity
import com.ixnerex.fontly.data.db.effect.EffectsDao
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.ixnerex.fontly.data.db.effect.EffectWithFiles
import kotlinx.coroutines.flow.map

@Singleton
class EffectsRepo @Inject constructor(
    @ApplicationContext val context: Context,
    val effectsDao: EffectsDao,
    val effectsApi: EffectsApi,
    val filesManager: FilesManager
) : BaseContentRepo(context) {

  // Runs repository work one task at a time on the IO pool.
  private val repoScope =
      CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1) + CoroutineExceptionHandler { _, e ->
        // No server (e.g. no network): the stored effects stay; the next call tries again.
        Log.w("EffectsRepo", "effects request failed", e)
      })

  companion object {
    val EFFECTS_CONTENT_KEY = "EFFECTS_CONTENT_KEY"
  }

  /**
   * Queues a refresh check as soon as the singleton is built, before any read.
   */
  init {
    updateEffectsIfNeeded()
  }

  /**
   * The refresh is launched, not awaited, so the flow is returned without waiting for the network.
   */
  fun getAllEffects(): Flow<List<EffectDbEntity>> {
    updateEffectsIfNeeded()
    return effectsDao.getAllFilters().toDownloaded()
  }

  fun getAllCategories(): Flow<List<EffectCategoryDbEntity>> {
    updateEffectsIfNeeded()
    return effectsDao.getAllCategories()
  }

  fun getFiltersForCategory(categoryId: Int): Flow<List<EffectDbEntity>> {
    updateEffectsIfNeeded()
    return effectsDao.getForCategory(categoryId).toDownloaded()
  }

  /**
   * A load runs on first use of the key or once its timeout has passed; quick repeated calls each
   * queue a check that the scope runs in turn.
   */
  private fun updateEffectsIfNeeded() {
    repoScope.launch {
      if (shouldFirstLoad(EFFECTS_CONTENT_KEY) || shouldUpdateResourceByTimeout(EFFECTS_CONTENT_KEY)) {
        loadEffects()
      }
    }
  }

  private suspend fun loadEffects(): Boolean {
    val response = effectsApi.getCategories()
    if (response.isSuccessful) {
      response.body()?.map { it.toCategoryEffectDbEntity() }?.let { categories ->
        effectsDao.insertAllCategories(categories)
        // Categories are fetched one after another; a failed category response is skipped without
        // stopping the rest, and its stored effects stay as they were.
        categories.forEach { category ->
          effectsApi.getEffectsForCategory(category.id).let { effectResponse ->
            if (effectResponse.isSuccessful) {
              // Null entries are dropped, and each kept effect is tagged with its category's id.
              effectResponse.body()?.effects?.mapNotNull { it?.toEffectDbEntity(category.id) }
                  ?.let { effects -> effectsDao.insertAll(effects) }
            }
          }
        }
      }
      // The key is marked updated whenever the category call succeeds, even if some per-category
      // calls failed, so those wait for the next timeout.
      resourceUpdated(EFFECTS_CONTENT_KEY)
    }
    return response.isSuccessful
  }

  suspend fun getEffectFile(effectId: Int, type: EffectFileType): File? {
    return withContext(Dispatchers.IO) {
      // The call runs on repoScope, so two requests for the same missing image run in turn and the
      // second finds the downloaded row; a failure is rethrown to the caller by await.
      repoScope.async { getEffectFileInternal(effectId, type) }.await()
    }
  }

  private suspend fun getEffectFileInternal(
      effectId: Int,
      type: EffectFileType
  ): File? {
    // An unknown id gives null.
    return effectsDao.getById(effectId)?.let {
      when (type) {
        EffectFileType.SQUARE -> {
          // The downloaded row is written only when saveEffectPng returns a file, so a failed save
          // leaves the effect undownloaded and a later call tries again.
          return if (it.downloadedSquareEffect == null) {
            filesManager.saveEffectPng(
                it.effectDbEntity.id, it.effectDbEntity.squareImageUrl, type)?.also { file ->
              effectsDao.insertDownloadedSquareEffect(DownloadedSquareEffect(it.effectDbEntity.id))
            }
          } else {
            filesManager.getEffectFile(it.effectDbEntity.id, type)
          }
        }

        EffectFileType.STORY -> {
          // Same rule as the square case, using storyImageUrl.
          return if (it.downloadedStoryEffect == null) {
            filesManager.saveEffectPng(
                it.effectDbEntity.id, it.effectDbEntity.storyImageUrl, type)?.also { file ->
              effectsDao.insertDownloadedStoryEffect(DownloadedStoryEffect(it.effectDbEntity.id))
            }
          } else {
            filesManager.getEffectFile(it.effectDbEntity.id, type)
          }
        }
      }
    }
  }
}

/**
 * Each flag is true only when its downloaded row exists, e.g. a square row without a story row
 * gives true and false.
 */
fun Flow<List<EffectWithFiles>>.toDownloaded() = map { it.map { files ->
    files.effectDbEntity.copy(
        isSquareImageDownloaded = files.downloadedSquareEffect != null,
        isStoryImageDownloaded = files.downloadedStoryEffect != null
    )
} }
