/*
 * Declares the Apple Music catalog GETs relative to the client's base address. Retrofit joins the
 * fixed types=songs in the chart and search paths with the genre or term, limit and offset
 * queries, so both calls page by offset.
 */
package com.garlero.music.data.api

import com.garlero.music.data.api.dto.apple.genre.AppleGenresResponse
import com.garlero.music.data.api.dto.apple.search.AppleSearchResponse
import com.garlero.music.data.api.dto.apple.songsforgenre.SongsForGenreResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Apple Music's catalog API for one storefront (a lower-case country code such as "us").
 */
interface AppleApi {

    @GET("v1/catalog/{storefront}/genres")
    suspend fun getGenres(@Path("storefront") storefront: String): Response<AppleGenresResponse>

    /**
     * Charts for one genre: limit is the page size and offset is the index of the first song.
     */
    @GET("v1/catalog/{storefront}/charts?types=songs")
    suspend fun getSongsForGenre(
        @Path("storefront") storefront: String,
        @Query("genre") genreId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Response<SongsForGenreResponse>

    @GET("v1/catalog/{storefront}/search?types=songs")
    suspend fun findSongs(
        @Path("storefront") storefront: String,
        @Query("term") term: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Response<AppleSearchResponse>
}
