/*
 * Picks a Retrofit API by the URL's host and maps that API's response body to a LinkInfo. A null
 * body, which Retrofit gives for an unsuccessful status, or a missing title yields null. A missing
 * image yields an empty string.
 */
package com.ixnerex.linkpreview

import com.ixnerex.linkpreview.core.entity.LinkInfo
import com.ixnerex.linkpreview.core.repo.LinkPreviewRepo
import com.ixnerex.linkpreview.linkpreview.api.AppstoreApi
import com.ixnerex.linkpreview.linkpreview.api.LinkPreviewApi
import com.ixnerex.linkpreview.linkpreview.api.PublicInstaAPI
import com.ixnerex.linkpreview.linkpreview.api.TwitterApi
import com.ixnerex.linkpreview.linkpreview.api.YoutubeApi
import com.ixnerex.linkpreview.linkpreview.api.dto.OembedResp
import java.net.URI
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Instagram, Twitter, YouTube and App Store links are asked of their own services; any other link
 * of the link preview service.
 */
@Singleton
class LinkPreviewRepoImpl @Inject constructor(
    private val api: LinkPreviewApi,
    private val instaApi: PublicInstaAPI,
    private val twitterApi: TwitterApi,
    private val youtubeApi: YoutubeApi,
    private val appstoreApi: AppstoreApi,
) : LinkPreviewRepo {

    override suspend fun getLinkInfo(url: String): LinkInfo? {
        val host = URI(url).host.orEmpty().removePrefix("www.")
        return when {
            host == "instagram.com" -> instaApi.getOembed(url).body()?.toLinkInfo(url)
            host == "twitter.com" || host == "x.com" -> twitterApi.getOembed(url).body()?.toLinkInfo(url)
            host == "youtube.com" || host == "youtu.be" -> youtubeApi.getOembed(url).body()?.toLinkInfo(url)
            host == "apps.apple.com" -> {
                // For .../app/name/id284882215?l=en this takes the text after the last /id and
                // then cuts off the query, leaving 284882215.
                val id = url.substringAfterLast("/id").substringBefore("?")
                appstoreApi.lookup(id).body()?.results?.firstOrNull()?.let { app ->
                    app.trackName?.let { LinkInfo(url, it, app.artworkUrl512.orEmpty()) }
                }
            }
            else -> api.getLinkPreview(url).body()?.let { preview ->
                preview.title?.let { LinkInfo(url, it, preview.image.orEmpty()) }
            }
        }
    }

    /**
     * The title falls back to the author's name; when both are missing, the link gets no LinkInfo.
     */
    private fun OembedResp.toLinkInfo(url: String): LinkInfo? =
        (title ?: authorName)?.let { LinkInfo(url, it, thumbnailUrl.orEmpty()) }
}
