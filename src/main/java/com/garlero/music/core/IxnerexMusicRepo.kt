package com.garlero.music.core

import com.garlero.music.core.entity.GenreEntity
import com.garlero.music.core.entity.SongEntity
import kotlinx.coroutines.flow.Flow

/**
 * The app's own music catalogue: genres and their songs, cached in the music database, plus the
 * songs the user brought in.
 */
interface IxnerexMusicRepo {
    suspend fun getGenres(): Flow<List<GenreEntity>>
    suspend fun getGenre(genreId: String): Flow<GenreEntity>
    suspend fun songFileDownloaded(id: String)
    suspend fun customSongDownloaded(songEntity: SongEntity)
    suspend fun getSongs(genreId: String): Flow<List<SongEntity>>
    fun getSongById(songId: String): Flow<SongEntity>
    suspend fun getSongByIdSync(songId: String): SongEntity?
    fun prefetchResourcesIfNeeded()
}
