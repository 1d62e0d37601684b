/*
 * Declares suspending calls that fetch one page of popular or searched photos and videos as plain
 * lists. The page number defaults to 1, and the caller must give the page size.
 */
package com.garlero.images.pexels.repo

import com.garlero.images.pexels.PexelsPhoto
import com.garlero.images.pexels.api.model.VideoItem

interface IPexelsRepo {
    suspend fun getPopularPhotos(page: Int = 1, pageSize: Int): List<PexelsPhoto>
    suspend fun searchPhotos(query: String, page: Int = 1, pageSize: Int): List<PexelsPhoto>
    suspend fun getPopularVideos(page: Int = 1, pageSize: Int): List<VideoItem>
    suspend fun searchVideos(query: String, page: Int = 1, pageSize: Int): List<VideoItem>
}
