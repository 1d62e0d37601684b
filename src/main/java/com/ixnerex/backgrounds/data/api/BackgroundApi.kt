/*
 * Retrofit endpoint for the background category list; the Response wrapper leaves status checks to
 * callers.
 */
package com.ixnerex.backgrounds.data.api

import com.ixnerex.backgrounds.data.api.dto.GetBackgroundCategoriesRespItem
import retrofit2.Response
import retrofit2.http.GET

interface BackgroundApi {
    @GET("api/v1/background_categories")
    suspend fun getBackgrounds(): Response<List<GetBackgroundCategoriesRespItem>>
}
