/*
 * Serves Unsplash photos one page at a time and tracks downloads; page defaults to 1.
 */
package com.garlero.images.unsplash.repo

import com.garlero.images.unsplash.UnsplashPhoto

interface IUnsplashRepo {
    suspend fun getPopularPhotos(page: Int = 1, pageSize: Int): List<UnsplashPhoto>
    suspend fun searchPhotos(query: String, page: Int = 1, pageSize: Int): List<UnsplashPhoto>
    suspend fun trackDownload(url: String)
}
