/*
 * Two GETs on the content server. One returns every genre with no paging, and the other returns
 * the songs of one genre given its id.
 */
package com.garlero.music.data.api

import com.garlero.music.data.api.dto.genre.GenresResponse
import com.garlero.music.data.api.dto.songs.SongsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The content server's music catalogue.
 */
interface IxnerexMusicApi {

    @GET("music/genres")
    suspend fun getGenres(): Response<GenresResponse>

    @GET("music/songs")
    suspend fun getSongs(@Query("genre_id") genreId: String): Response<SongsResponse>
}
