/*
 * Serves music genres and songs from the local DAO as flows, and refreshes that store from the
 * remote API in background coroutines on repoScope. Reads return the DAO flow at once, and the
 * refreshes write into the DAO, so collectors get new emissions when the inserts land. Genre
 * refreshes run under a mutex and stop once one API response succeeds. Each fetched genre then
 * starts its own song fetch. Lookups by id prefer a custom song over a regular one.
 */
package com.garlero.music.data

import android.content.Context
import android.util.Log
import com.garlero.music.core.IxnerexMusicRepo
import com.garlero.music.core.entity.GenreEntity
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.data.api.IxnerexMusicApi
import com.garlero.music.data.convert.toCustomSong
import com.garlero.music.data.convert.toDaoSong
import com.garlero.music.data.convert.toDaoSongGenre
import com.garlero.music.data.convert.toGenreEntity
import com.garlero.music.data.convert.toSongEntity
import com.garlero.music.data.db.MusicDao
import com.garlero.music.data.db.model.CachedSong
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class MusicRepoImpl @Inject constructor(
    val contentDao: MusicDao,
    val contentApi: IxnerexMusicApi,
    @ApplicationContext val context: Context,
) : IxnerexMusicRepo {

    // A failed request (e.g. no network) is logged; the refresh is tried again on the next call.
    private val repoScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e ->
        Log.w("MusicRepoImpl", "music refresh failed", e)
    })

    /**
     * Holds the resource types whose prefetch has finished in this instance, so isNeedToPreFetch
     * skips them.
     */
    private val preFetchedResources = ConcurrentHashMap<ResourceType, Boolean>()
    /**
     * Set by the first successful genre response, even one with no results. After that,
     * updateGenres makes no more requests for the life of this singleton.
     */
    private val updatedResources = ConcurrentHashMap<ResourceType, Boolean>()
    /**
     * Makes concurrent updateGenres callers take turns. A second caller waits, then sees the flag
     * and returns without a duplicate request.
     */
    private val genreUpdateMutex = Mutex()

    override suspend fun getGenres(): Flow<List<GenreEntity>> {
        val daoGenres = contentDao.getGenres()
        val mapped = daoGenres.map { genres -> genres.map { it.toGenreEntity() } }

        // Launched rather than awaited so the cached flow is returned at once.
        repoScope.launch {
            updateGenres()
        }

        return mapped
    }

    /**
     * The flag is checked inside the lock, so only one caller can pass before it is set.
     */
    private suspend fun updateGenres() = genreUpdateMutex.withLock {
        if (!shouldUpdateResource(ResourceType.MUSIC_GENRE)) {
            return@withLock
        }

        val genres = contentApi.getGenres()
        if (genres.isSuccessful) {
            // The flag is set before the body is read, so a successful response with a null body
            // also ends further genre refreshes.
            resourceSuccessfullyUpdated(ResourceType.MUSIC_GENRE)

            genres.body()?.data?.results?.let { res ->
                val daoGenres = res.map { genreData -> genreData.toDaoSongGenre(context) }
                contentDao.insertAllGenres(daoGenres)

                // Each genre's songs load in their own coroutine without being awaited. Under the
                // SupervisorJob, one failure is logged by the handler and does not cancel the
                // others.
                daoGenres.forEach { updateSongsForGenre(it.id) }
            }
        }
    }

    /**
     * Fire-and-forget with no deduplication: every call sends a request.
     */
    fun updateSongsForGenre(genreId: String) {
        repoScope.launch {
            val songs = contentApi.getSongs(genreId)
            if (songs.isSuccessful) {
                songs.body()?.data?.results?.let { res ->
                    val daoSongs = res.map { songData -> songData.toDaoSong(genreId, context) }
                    contentDao.insertAllSongs(daoSongs)
                }
            }
        }
    }

    override suspend fun getGenre(genreId: String): Flow<GenreEntity> {
        // Here the refresh is awaited, so the genre row may exist before it is read. Only
        // IOException is caught; other exceptions reach the caller.
        try {
            updateGenres()
        } catch (e: IOException) {
            Log.w("MusicRepoImpl", "music refresh failed", e)
        }

        val daoGenre = contentDao.getGenre(genreId)
        return daoGenre.map { it.toGenreEntity() }
    }

    override suspend fun songFileDownloaded(id: String) {
        contentDao.insertCachedSong(CachedSong(id))
    }

    override suspend fun customSongDownloaded(songEntity: SongEntity) {
        contentDao.insertCustomSong(songEntity.toCustomSong())
    }

    override suspend fun getSongs(genreId: String): Flow<List<SongEntity>> {
        val songs = contentDao.getSongsAndFiles(genreId)
        return songs.map {
            // This runs on every emission, so each empty emission for the genre launches another
            // song fetch.
            if (it.isEmpty()) {
                updateSongsForGenre(genreId)
            }
            it.map { songAndFile -> songAndFile.toSongEntity() }
        }
    }

    override fun getSongById(songId: String): Flow<SongEntity> {
        // Emits once both DAO flows have emitted, then on any change to either. A custom song
        // whose conversion yields null falls back to the regular song.
        return contentDao.getCustomSong(songId).combine(contentDao.getSong(songId)) { customSong, song ->
            if (customSong != null) {
                val entity = customSong.toSongEntity()
                if (entity != null) {
                    return@combine entity
                }
            }
            if (song != null) song.toSongEntity() else null
        }.mapNotNull { it }
    }


    /**
     * Same precedence as getSongById, but it reads only the first value of each flow.
     */
    override suspend fun getSongByIdSync(songId: String): SongEntity? {
        // Try custom song first
        val customSong = contentDao.getCustomSong(songId).firstOrNull()
        if (customSong != null) {
            val entity = customSong.toSongEntity()
            if (entity != null) {
                return entity
            }
        }
        // Try regular song
        val song = contentDao.getSong(songId).firstOrNull()
        if (song != null) {
            return song.toSongEntity()
        } else {
            return null
        }
    }

    // Подготовка данных
    override fun prefetchResourcesIfNeeded() {
        repoScope.launch {
            for (resType in arrayOf(ResourceType.MUSIC_GENRE)) {
                val isNeedToPreFetch = isNeedToPreFetch(resType)
                if (isNeedToPreFetch) {
                    prefetchResource(resType)
                }
            }
        }
    }

    private suspend fun prefetchResource(resType: ResourceType) {
        when (resType) {
            ResourceType.MUSIC_GENRE -> {
                updateGenres()
            }
        }

        // Marked even when updateGenres skipped the request or the response failed. If
        // updateGenres throws, this line is not reached, so the next call tries again.
        resourcePrefetched(resType)
    }

    private fun resourcePrefetched(resType: ResourceType) {
        preFetchedResources[resType] = true
    }

    private suspend fun isNeedToPreFetch(resType: ResourceType): Boolean {
        if (preFetchedResources[resType] == true) {
            return false
        }

        return when (resType) {
            // A prefetch is needed only while the DAO holds no genre rows.
            ResourceType.MUSIC_GENRE -> contentDao.getOneGenre().isEmpty()
        }
    }

    private fun resourceSuccessfullyUpdated(resType: ResourceType) {
        updatedResources[resType] = true
    }

    private fun shouldUpdateResource(resType: ResourceType): Boolean {
        return updatedResources[resType] != true
    }
}
