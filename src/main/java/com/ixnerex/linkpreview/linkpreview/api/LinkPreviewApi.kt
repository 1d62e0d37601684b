/*
 * The preview call: Retrofit encodes the whole page URL into the url query of GET api/v1/preview.
 */
package com.ixnerex.linkpreview.linkpreview.api

import com.ixnerex.linkpreview.linkpreview.api.dto.LinkPreviewResp
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface LinkPreviewApi {
    @GET("api/v1/preview")
    suspend fun getLinkPreview(@Query("url") url: String): Response<LinkPreviewResp>
}
