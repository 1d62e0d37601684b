/*
 * Retrofit interface for the font catalogue and for reporting that a font was used.
 */
package com.ixnerex.fontly.data.api

import com.ixnerex.fontly.data.api.dto.fonts.GetFontsRespItem
import com.ixnerex.fontly.data.api.dto.fonts.TrackFontUsedRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface FontsApi {
    @GET("api/v1/fonts")
    suspend fun getFonts(): Response<List<GetFontsRespItem>>

    /**
     * The Gson converter serializes the body; Response<Unit> carries only the status.
     */
    @POST("api/v1/track_usage")
    suspend fun trackFontUsed(@Body request: TrackFontUsedRequest): Response<Unit>
}
