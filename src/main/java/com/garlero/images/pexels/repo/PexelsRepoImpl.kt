/*
 * Implements the repository by calling PexelsApi and unwrapping each response body. A null body,
 * or a null photo or video list, yields an empty list.
 */
package com.garlero.images.pexels.repo

import com.garlero.images.pexels.PexelsPhoto
import com.garlero.images.pexels.api.PexelsApi
import com.garlero.images.pexels.api.model.VideoItem

class PexelsRepoImpl(val api: PexelsApi) : IPexelsRepo {

    override suspend fun getPopularPhotos(page: Int, pageSize: Int): List<PexelsPhoto> = api
        .getPopularPhotos(page, pageSize)
        .body()
        ?.photos
        ?.mapNotNull { it.toEntity() }.orEmpty()

    /**
     * Spaces become plus signs before the query is sent, so "red car" is passed as "red+car".
     * Photos whose conversion returns null are dropped.
     */
    override suspend fun searchPhotos(query: String, page: Int, pageSize: Int): List<PexelsPhoto> = api
        .searchPhotos(query.replace(" ", "+"), page, pageSize)
        .body()?.photos
        ?.mapNotNull { it.toEntity() }.orEmpty()

    override suspend fun getPopularVideos(
        page: Int,
        pageSize: Int
    ): List<VideoItem> = api.getPopularVideos(page, pageSize).body()?.videos.orEmpty()

    override suspend fun searchVideos(query: String, page: Int, pageSize: Int): List<VideoItem> = api
        .searchVideos(query.replace(" ", "+"), page, pageSize)
        .body()?.videos.orEmpty()
}
