/*
 * The Gson shape of the preview answer. LinkPreviewRepoImpl reads title and image from it, and a
 * null title makes the lookup null.
 */
package com.ixnerex.linkpreview.linkpreview.api.dto

import com.google.gson.annotations.SerializedName

data class LinkPreviewResp(
    @SerializedName("url")
    val url: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("image")
    val image: String?
)
