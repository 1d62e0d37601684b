/*
 * Turns Unsplash responses into UnsplashPhoto lists. Retrofit gives a failed response no body, so
 * it yields an empty list instead of an error, and photos that toEntity cannot map are dropped.
 * Exceptions thrown by the calls themselves reach the caller.
 */
package com.garlero.images.unsplash.repo

import com.garlero.images.unsplash.UnsplashPhoto
import com.garlero.images.unsplash.api.UnsplashApi
import com.garlero.images.unsplash.api.model.UnsplashPhotoResp

class UnsplashRepoImpl(val api: UnsplashApi) : IUnsplashRepo {

    override suspend fun getPopularPhotos(page: Int, pageSize: Int): List<UnsplashPhoto> =
        api.getPopularPhotos(page, pageSize).body()?.mapNotNull { it.toEntity() }.orEmpty()

    override suspend fun searchPhotos(query: String, page: Int, pageSize: Int): List<UnsplashPhoto> =
        api.searchPhotos(query, page, pageSize).body()?.results?.mapNotNull { it.toEntity() }.orEmpty()

    /**
     * An empty url (a photo of another source) tracks nothing; a failed tracking call is dropped.
     */
    override suspend fun trackDownload(url: String) {
        if (url.isEmpty()) return
        runCatching { api.trackDownload(url).body()?.close() }
    }
}

/**
 * Null when a picture url is missing.
 */
fun UnsplashPhotoResp.toEntity(): UnsplashPhoto? {
    // If urls has small and full but no regular, url takes full; without small the result is null.
    // The first return null smart-casts urls to non-null for the lines below.
    return UnsplashPhoto(
        previewUrl = urls?.small ?: return null,
        url = urls.regular ?: urls.full ?: return null,
        photoGrapher = user?.name.orEmpty(),
        authorUrl = user?.links?.html.orEmpty(),
        downloadTrackUrl = links?.downloadLocation.orEmpty()
    )
}
