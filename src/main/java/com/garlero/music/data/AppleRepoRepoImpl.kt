/*
 * Calls AppleApi for the device's storefront, maps the results with toGenreEntity and
 * toSongEntity, and drops any item those return null for. getGenres fills cachedGenres on its
 * first success, so later calls skip the network. The song calls never cache.
 */
package com.garlero.music.data

import android.content.Context
import androidx.core.os.ConfigurationCompat
import com.garlero.music.core.AppleMusicRepo
import com.garlero.music.core.entity.GenreEntity
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.data.api.AppleApi
import com.garlero.music.data.convert.apple.toGenreEntity
import com.garlero.music.data.convert.apple.toSongEntity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException

/**
 * Reads Apple Music in the storefront of the device's region. Genres are kept once loaded; song
 * pages are read as they are asked for. A failed response throws HttpException.
 */
@Singleton
class AppleRepoRepoImpl @Inject constructor(
    val contentApi: AppleApi,
    @ApplicationContext val context: Context,
) : AppleMusicRepo {

    /**
     * Set only after a successful read. An empty genre list is kept as well, so it is never
     * fetched again.
     */
    private var cachedGenres: List<GenreEntity>? = null

    /**
     * Takes the country of the first configured locale and lower-cases it, so en_GB gives "gb". A
     * missing or blank country gives "us".
     */
    private val storefront: String
        get() = ConfigurationCompat.getLocales(context.resources.configuration).get(0)?.country
            ?.takeIf { it.isNotBlank() }?.lowercase() ?: "us"

    override suspend fun getGenres(): List<GenreEntity> {
        cachedGenres?.let { return it }
        val response = contentApi.getGenres(storefront)
        if (!response.isSuccessful) throw HttpException(response)
        return response.body()?.data.orEmpty().mapNotNull { it.toGenreEntity() }
            .also { cachedGenres = it }
    }

    override suspend fun getSongsForGenre(genreId: String, page: Int): List<SongEntity> {
        // page is zero-based: page 0 reads from offset 0, and page 2 asks for 25 songs from offset
        // 50.
        val response = contentApi.getSongsForGenre(storefront, genreId, PAGE_SIZE, page * PAGE_SIZE)
        if (!response.isSuccessful) throw HttpException(response)
        // The chart response holds a list of charts, and only the first chart's songs are used.
        return response.body()?.results?.songs?.firstOrNull()?.data.orEmpty().mapNotNull { it.toSongEntity() }
    }

    override suspend fun findSongs(query: String, page: Int): List<SongEntity> {
        val response = contentApi.findSongs(storefront, query, PAGE_SIZE, page * PAGE_SIZE)
        if (!response.isSuccessful) throw HttpException(response)
        return response.body()?.results?.songs?.data.orEmpty().mapNotNull { it.toSongEntity() }
    }

    companion object {
        const val PAGE_SIZE = 25
    }
}
