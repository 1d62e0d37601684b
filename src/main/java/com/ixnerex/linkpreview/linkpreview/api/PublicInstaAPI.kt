/*
 * The Instagram oEmbed call: GET oembed?url=<post URL>, parsed into the shared OembedResp.
 */
package com.ixnerex.linkpreview.linkpreview.api

import com.ixnerex.linkpreview.linkpreview.api.dto.OembedResp
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface PublicInstaAPI {
    @GET("oembed")
    suspend fun getOembed(@Query("url") url: String): Response<OembedResp>
}
