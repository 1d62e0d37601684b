/*
 * The lookup call: GET lookup?id=<id>, parsed into AppstoreLookupResp.
 */
package com.ixnerex.linkpreview.linkpreview.api

import com.ixnerex.linkpreview.linkpreview.api.dto.AppstoreLookupResp
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AppstoreApi {
    @GET("lookup")
    suspend fun lookup(@Query("id") id: String): Response<AppstoreLookupResp>
}
