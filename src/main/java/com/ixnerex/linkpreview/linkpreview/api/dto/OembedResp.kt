package com.ixnerex.linkpreview.linkpreview.api.dto

import com.google.gson.annotations.SerializedName

/**
 * The oEmbed answer of Instagram, Twitter and YouTube.
 */
data class OembedResp(
    @SerializedName("title")
    val title: String?,
    @SerializedName("author_name")
    val authorName: String?,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String?
)
