/*
 * Declares the Pexels calls that Retrofit turns into GET requests relative to the client's base
 * address. Photos and videos each have a popular list and a text search, and every call is paged
 * by page and per_page.
 */
package com.garlero.images.pexels.api

import com.garlero.images.pexels.api.model.PhotosResp
import com.garlero.images.pexels.api.model.VideosResp
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface PexelsApi {
    @GET("v1/curated")
    suspend fun getPopularPhotos(@Query("page") page: Int, @Query("per_page") perPage: Int): Response<PhotosResp>

    /**
     * Retrofit URL-encodes the query text before sending it.
     */
    @GET("v1/search")
    suspend fun searchPhotos(
        @Query("query") query: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Response<PhotosResp>

    @GET("videos/popular")
    suspend fun getPopularVideos(@Query("page") page: Int, @Query("per_page") perPage: Int): Response<VideosResp>

    @GET("videos/search")
    suspend fun searchVideos(
        @Query("query") query: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Response<VideosResp>
}
