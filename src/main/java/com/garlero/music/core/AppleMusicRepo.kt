package com.garlero.music.core

import com.garlero.music.core.entity.GenreEntity
import com.garlero.music.core.entity.SongEntity

/**
 * Apple Music's catalogue: its genres, the songs charting in a genre and a song search, a page at
 * a time.
 */
interface AppleMusicRepo {
    suspend fun getGenres(): List<GenreEntity>
    suspend fun getSongsForGenre(genreId: String, page: Int): List<SongEntity>
    suspend fun findSongs(query: String, page: Int): List<SongEntity>
}
