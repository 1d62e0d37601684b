/*
 * Retrofit interface for fetching the colour palette list from the content server.
 */
package com.ixnerex.fontly.data.api

import com.ixnerex.fontly.data.api.dto.colors.GetColorsResp
import retrofit2.Response
import retrofit2.http.GET

interface ColorsApi {
    /**
     * Relative to the base URL; a non-2xx status comes back in the Response.
     */
    @GET("api/v1/colors")
    suspend fun getColors(): Response<GetColorsResp>
}
