/*
 * Declares the Unsplash calls relative to the client's base address: a paged popular list, whose
 * order_by defaults to popular, and a paged search. trackDownload takes a full address instead.
 */
package com.garlero.images.unsplash.api

import com.garlero.images.unsplash.api.model.SearchPhotosResp
import com.garlero.images.unsplash.api.model.UnsplashPhotoResp
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface UnsplashApi {
    @GET("photos")
    suspend fun getPopularPhotos(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("order_by") orderBy: String = "popular"
    ): Response<List<UnsplashPhotoResp>>

    /**
     * The search call wraps its photos in a results object, while getPopularPhotos returns a plain
     * list.
     */
    @GET("search/photos")
    suspend fun searchPhotos(
        @Query("query") query: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Response<SearchPhotosResp>

    /**
     * Tells Unsplash that a photo was used: a GET of the photo's download_location.
     */
    @GET
    suspend fun trackDownload(@Url url: String): Response<ResponseBody>
}
