/*
 * Feeds Unsplash photos into the shared ImagesVm paging setup and forwards download tracking to
 * the repository. pagerSource builds a new UnsplashPagingSource from the current query text. That
 * source loads numbered pages of 30 photos and maps each one to a PhotoModel through toPhotoModel.
 */
package com.garlero.images.unsplash

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.garlero.images.ImagesVm
import com.garlero.images.MediaModel
import com.garlero.images.PhotoModel
import com.garlero.images.unsplash.repo.IUnsplashRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

class UnsplashVm @Inject constructor(
    @param:ApplicationContext context: Context,
    private val unsplashRepo: IUnsplashRepo
) : ImagesVm(context) {
    override fun pagerSource(): PagingSource<Int, MediaModel> =
        UnsplashPagingSource(query.value.text, unsplashRepo)

    /**
     * The call runs in viewModelScope, so the caller does not wait for it, and it is cancelled if
     * the view model is cleared.
     */
    fun trackDownloaded(url: String) {
        viewModelScope.launch {
            unsplashRepo.trackDownload(url)
        }
    }

    inner class UnsplashPagingSource(
        private val query: String,
        private val unsplashRepo: IUnsplashRepo
    ) : PagingSource<Int, MediaModel>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaModel> {
            return try {
                // The first load has no key and starts at page 1; if page 1 returns photos,
                // nextKey becomes 2.
                val page = params.key ?: 1
                // An empty query falls back to the popular photos feed
                val photos = if (query.isNotEmpty()) {
                    unsplashRepo.searchPhotos(query, page, 30)
                } else {
                    unsplashRepo.getPopularPhotos(page, 30)
                }
                // prevKey is null so paging only goes forward; each page points to the next by
                // number, and an empty page ends the paging.
                LoadResult.Page(
                    data = photos.map { it.toPhotoModel() },
                    prevKey = null,
                    nextKey = if (photos.isEmpty()) null else page + 1
                )
            } catch (e: Exception) {
                // Any exception from the repository is returned as an error result for the paging
                // library instead of being thrown.
                LoadResult.Error(e)
            }
        }

        /**
         * A null refresh key makes a refresh start again from page 1, not near the current scroll
         * position.
         */
        override fun getRefreshKey(state: PagingState<Int, MediaModel>): Int? = null
    }

    /**
     * The preview and full urls are parsed into Uri values; the author and download-tracking
     * fields are carried over unchanged.
     */
    private fun UnsplashPhoto.toPhotoModel() = PhotoModel(
        Uri.parse(previewUrl),
        0L,
        Uri.parse(url),
        photoGrapher,
        authorUrl,
        downloadTrackUrl
    )
}
