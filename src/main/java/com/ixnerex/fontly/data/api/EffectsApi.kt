/*
 * Retrofit endpoints that list effect categories and fetch one category's effects by id.
 */
package com.ixnerex.fontly.data.api

import com.ixnerex.fontly.data.api.dto.effect.EffectCategoriesRespItem
import com.ixnerex.fontly.data.api.dto.effect.EffectsForCategoryResp
import java.util.ArrayList
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface EffectsApi {
    @GET("api/v1/effect_categories")
    suspend fun getCategories(): Response<ArrayList<EffectCategoriesRespItem>>

    /**
     * The id fills the {id} path segment, so 7 requests api/v1/effect_categories/7.
     */
    @GET("api/v1/effect_categories/{id}")
    suspend fun getEffectsForCategory(@Path("id") id: Int): Response<EffectsForCategoryResp>
}
