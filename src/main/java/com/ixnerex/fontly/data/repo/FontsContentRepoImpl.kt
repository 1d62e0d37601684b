/*
 * Keeps the local font database filled and serves fonts, their download state and their files to
 * callers. Bundled fonts from a raw JSON resource are inserted once per bundled content version.
 * The server list is fetched in the background whenever fonts are read and the content key is due
 * for a first load or a timeout refresh. Reads map DAO rows that join each font with its
 * cached-file row and starred row. File requests share one in-flight download per font id through
 * a concurrent map, and background work runs in a supervisor scope on the IO dispatcher that only
 * logs failures.
 */
package com.ixnerex.fontly.data.repo

import android.content.Context
import android.net.Uri
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixnerex.commonandroid.content.BaseContentRepo
import com.ixnerex.fontly.core.entity.FontEntity
import com.ixnerex.fontly.core.entity.defaultFontEntity
import com.ixnerex.fontly.core.repo.BundledFontsConfig
import com.ixnerex.fontly.core.repo.FontsContentRepo
import com.ixnerex.fontly.data.CustomFontSettingsRepo
import com.ixnerex.fontly.data.FilesManager
import com.ixnerex.fontly.data.api.FontsApi
import com.ixnerex.fontly.data.api.dto.fonts.GetFontsRespItem
import com.ixnerex.fontly.data.api.dto.fonts.TrackFontUsedRequest
import com.ixnerex.fontly.data.convert.toFontDbEntity
import com.ixnerex.fontly.data.convert.toFontEntity
import com.ixnerex.fontly.data.db.FontsDao
import com.ixnerex.fontly.data.db.model.fonts.DownloadedFont
import com.ixnerex.fontly.data.db.model.fonts.FontDbEntity
import com.ixnerex.fontly.data.db.model.fonts.FontType
import com.ixnerex.fontly.data.db.model.fonts.FontWithFile
import com.ixnerex.fontly.data.db.model.fonts.StarredFont

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class FontsContentRepoImpl @Inject constructor(
  @ApplicationContext private val context: Context,
  private val api: FontsApi,
  private val dao: FontsDao,
  private val filesManager: FilesManager,
  private val customFontSettingsRepo: CustomFontSettingsRepo,
  private val bundledFontsConfig: BundledFontsConfig,
) : BaseContentRepo(context), FontsContentRepo {

  companion object {
    const val TAG = "FontsContentRepoImpl"
    val FONTS_CONTENT_KEY = "FONTS_CONTENT_KEY"
    val FAKE_FONT_URL = "fakefonturl.ttf"
  }

  // A request the server can't answer (e.g. no network) is logged and the fonts stay as stored;
  // the refresh is tried again on the next call.
  private val repoScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e ->
    Log.w(TAG, "fonts request failed", e)
  })
  private val updateFontsMutex = Mutex()
  /**
   * Holds the running download for each font id, so concurrent `getFontFile` callers for the same
   * font await one `Deferred` instead of downloading twice.
   */
  private val ongoingDownloads = ConcurrentHashMap<Int, Deferred<File?>>()

  override suspend fun initBundledContent() {
    if (!bundledFontsConfig.hasBundledFonts) return

    val contentKey = FONTS_CONTENT_KEY
    val bundledVersion = bundledFontsConfig.contentVersion

    // The version is recorded only after every bundled font has loaded, so a load that throws
    // part-way leaves it unrecorded.
    if (!shouldUpdateResourceBundled(contentKey, bundledVersion)) {
      return
    }

    Log.d(TAG, "initHardcodedContent: loading hardcoded fonts version ${bundledFontsConfig.contentVersion}")
    loadHardcodedFonts()
    resourceUpdatedBundled(FONTS_CONTENT_KEY, bundledFontsConfig.contentVersion)
  }

  private suspend fun loadHardcodedFonts() {
    val fontsJsonRes = context.resources.openRawResource(bundledFontsConfig.fontsJsonFIleResId)
    val content = fontsJsonRes.bufferedReader().use { it.readText() }

    val type = object : TypeToken<List<GetFontsRespItem>>() {}.type
    val items: List<GetFontsRespItem> = Gson().fromJson(content, type)

    val entities = items.map { it.toFontDbEntity() }
    dao.insertAllFonts(entities)

    // Only fonts with an entry in the id map get a file copied from raw resources and are marked
    // downloaded; the rest are inserted as list entries only.
    entities.forEach {
      val bundledId = bundledFontsConfig.fontIdsToFileIdsMap[it.id]
      if (bundledId != null) {
        filesManager.downloadFontFromRawResources(it, bundledId)
        Log.i(TAG, "loadHardcodedFonts: font ${it.id} downloaded")
        fontDownloaded(it.id)
      }
    }
  }

  override fun getFontDownloadProgress(fontId: Int): Flow<Int> {
    // Emits -1 while the progress map has no entry for this font.
    return filesManager.fontsDownloadProgress.map { it[fontId] ?: -1 }
  }

  override fun getAllFontsDownloadProgress(): Flow<Map<Int, Int>> {
    return filesManager.fontsDownloadProgress
  }

  override fun getDefaultFontId(): Int {
    return bundledFontsConfig.defaultFontId
  }

  override fun fontUsed(fontId: Int) {
    repoScope.launch {
      api.trackFontUsed(
        TrackFontUsedRequest(type = "Font", id = fontId)
      )
    }
  }

  override fun getFonts(): Flow<List<FontEntity>> {
    updateFontsIfNeeded()
    // Each row's flags come from the join: downloaded when a cached row exists, in progress from
    // that row, and starred when a starred row exists.
    return dao.getFontsAndFiles().map { fontsWithFiles ->
      fontsWithFiles.map { it.font.toFontEntity(it.cachedFont != null, it.cachedFont?.inProgress ?: false, it.starredFont != null) }
    }
  }

  override fun getFontById(fontId: Int): Flow<FontEntity> {
    updateFontsIfNeeded()
    // `filterNotNull` drops emissions while the font row is missing, so collectors wait until it
    // exists.
    return dao.getFontsAndFilesById(fontId).map {
      it?.font?.toFontEntity(it.cachedFont != null, it.cachedFont?.inProgress ?: false, it.starredFont != null)
    }.filterNotNull()
  }

  override suspend fun removeFontById(fontId: Int) {
    dao.deleteByid(fontId)
  }

  private fun updateFontsIfNeeded() {
    repoScope.launch {
      loadFontsIfNeeded()
    }
  }

  private suspend fun loadFontsIfNeeded() {
    val dbItemsCount = dao.getItemsCount()
    val contentKey = FONTS_CONTENT_KEY

    // Concurrent reads can each pass this check; the mutex makes their server loads run one after
    // another rather than overlap.
    if (shouldFirstLoad(contentKey) || shouldUpdateResourceByTimeout(contentKey)) {
      Log.d(TAG, "loadFontsIfNeeded: dbcount: $dbItemsCount")
      updateFontsMutex.withLock {
        loadFonts()
      }
    }
  }

  private suspend fun loadFonts(): Boolean {
    Log.d(TAG, "Loading fonts lists from server")

    val response = api.getFonts()
    // Nothing is inserted and the key is not marked updated, so it stays due and the next read
    // retries.
    if (!response.isSuccessful) {
      return response.isSuccessful
    }

    // A successful response with a null body still marks the key as updated.
    val items = response.body()?.map { it.toFontDbEntity() }
    items?.let { dao.insertAllFonts(it) }

    resourceUpdated(FONTS_CONTENT_KEY)

    return response.isSuccessful
  }

  override suspend fun addLocalFontFile(uri: Uri, name: String) {
    // Local fonts get ids starting at 10000
    val settings = customFontSettingsRepo.settings.firstOrNull()
    // With `nextFontId` of 3 the font gets id 10003; missing settings give 10000.
    val id = 10000 + (settings?.nextFontId ?: 0)

    filesManager.addLocalFont(id, uri)

    // `FAKE_FONT_URL` marks the font as local, which `getFontFile` uses to return the stored file
    // without downloading.
    dao.insertAllFonts(
      listOf(FontDbEntity(
        id,
        name,
        defaultFontEntity.imageUrl,
        FAKE_FONT_URL,
        "",
        "",
        "",
        "",
        0,
        FontType.TTF,
        true,
        true,
        System.currentTimeMillis(),
        System.currentTimeMillis(),
      ))
    )

    // The file was already copied by `addLocalFont`, so the font is marked downloaded right away.
    fontDownloaded(id)
    customFontSettingsRepo.incrementCounter()
  }

  override suspend fun getFontFile(fontId: Int, withProgress: Boolean): File? {
    updateFontsIfNeeded()
    // Suspends until a row for this font exists.
    val fontWithFile = dao.getFontsAndFilesById(fontId).filterNotNull().first()

    // A font is served directly when it has a cached row and no download is in flight, or when it
    // is local; otherwise the caller joins or starts a download.
    return if ((fontWithFile.cachedFont != null && !ongoingDownloads.containsKey(fontId))
        || fontWithFile.font.fileUrl == FAKE_FONT_URL) {
      filesManager.getFileForFont(fontWithFile.font.id, fontWithFile.font.fileUrl)
    } else {
      val deferred = ongoingDownloads.getOrPut(fontId) {
        repoScope.async {
          downloadFontFile(fontWithFile, withProgress)
        }
      }

      // `runCatching` lets the entry be cleared even when the download throws, and `getOrThrow`
      // then rethrows. `remove(key, value)` removes only this `Deferred`, never one a later caller
      // put in its place.
      runCatching { deferred.await() }.also {
        try {
          if (deferred.isCompleted) ongoingDownloads.remove(fontId, deferred)
        } catch (e: Exception) {
          Log.e(TAG, "getFontFileNew: ", e)
        }
      }.getOrThrow()
    }
  }

  private suspend fun downloadFontFile(fontWithFile: FontWithFile, withProgress: Boolean): File? {
    if (withProgress) {
      // The in-progress row lets font flows report this font as downloading while the file is
      // fetched.
      dao.insertCachedFont(DownloadedFont(fontId = fontWithFile.font.id, inProgress = true))
    }

    val file = filesManager.downloadFontWithProgress(fontWithFile.font)

    if (file == null) {
      // A failed download drops the cached row so the font is not shown as downloaded.
      dao.deleteCachedFont(DownloadedFont(fontId = fontWithFile.font.id, inProgress = true))
      return null
    }

    fontDownloaded(fontWithFile.font.id)

    return file
  }

  private suspend fun fontDownloaded(fontId: Int) {
    // Marks the font as fully downloaded, with `inProgress` false.
    dao.insertCachedFont(DownloadedFont(fontId = fontId, inProgress = false))
  }

  override suspend fun addFontToFavourites(fontId: Int) {
    dao.insertStarredFont(StarredFont(fontId = fontId))
  }

  override suspend fun removeFontToFavourites(fontId: Int) {
    dao.deleteStarredFont(StarredFont(fontId = fontId))
  }

  override fun getFontIdByFilePath(path: String): Int? {
    return filesManager.getIdByPath(path)
  }
}
