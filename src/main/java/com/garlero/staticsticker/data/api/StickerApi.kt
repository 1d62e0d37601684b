/*
 * Retrofit interface for the sticker endpoints: the category list, one category with its stickers,
 * stickers by id, and usage tracking. Every call is a suspend function that returns the raw
 * Retrofit Response. The caller reads both the status and the body from that Response.
 */
package com.garlero.staticsticker.data.api

import com.garlero.staticsticker.data.api.dto.sticker.GetStickerCategoriesRespItem
import com.garlero.staticsticker.data.api.dto.sticker.GetStickerCategoryResp
import com.garlero.staticsticker.data.api.dto.sticker.StickersItem
import com.garlero.staticsticker.data.api.dto.sticker.TrackStickerUsedRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * HTTP error codes arrive as unsuccessful responses; callers check isSuccessful.
 */
interface StickerApi {
    /**
     * Relative path, resolved against the base URL of the Retrofit instance that creates this
     * interface.
     */
    @GET("api/v1/sticker_categories")
    suspend fun getStickerCategories(): Response<List<GetStickerCategoriesRespItem>>

    /**
     * The category id fills the {id} segment, e.g. 7 gives api/v1/sticker_categories/7.
     */
    @GET("api/v1/sticker_categories/{id}")
    suspend fun getStickersFromCategory(@Path("id") categoryId: Int): Response<GetStickerCategoryResp>

    /** Each id goes as its own query value, e.g. api/v1/stickers?ids=1001&ids=1002. */
    @GET("api/v1/stickers")
    suspend fun getStickersByIds(@Query("ids") ids: List<Int>): Response<List<StickersItem>>

    /**
     * The request object is sent as the body through Retrofit's converter. A Unit response means
     * no body value is read back.
     */
    @POST("api/v1/track_usage")
    suspend fun trackStickerUsed(@Body request: TrackStickerUsedRequest): Response<Unit>
}
