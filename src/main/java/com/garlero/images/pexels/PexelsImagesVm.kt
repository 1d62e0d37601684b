/*
 * Pages Pexels photos for ImagesVm: pagerSource builds a source bound to the current query text,
 * which loads 30 photos per page from the repository and maps each to a PhotoModel.
 */
package com.garlero.images.pexels

import android.content.Context
import android.net.Uri
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.garlero.images.ImagesVm
import com.garlero.images.MediaModel
import com.garlero.images.PhotoModel
import com.garlero.images.pexels.repo.IPexelsRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.min

class PexelsImagesVm @Inject constructor(
    @ApplicationContext context: Context,
    private val pexelsRepo: IPexelsRepo
): ImagesVm(context) {

    /**
     * The query is read once here; a changed query needs a new source.
     */
    override fun pagerSource(): PagingSource<Int, MediaModel> = PexelsPagingSource(query.value.text, pexelsRepo)

    inner class PexelsPagingSource(
        private val query: String,
        private val pexelsRepo: IPexelsRepo
    ): PagingSource<Int, MediaModel>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaModel> {
            return try {
                val page = params.key ?: 1
                // An empty query uses the popular listing; any other text, even only spaces, is
                // searched.
                val data = if (query.isNotEmpty()) {
                    pexelsRepo.searchPhotos(query, page, 30)
                } else {
                    pexelsRepo.getPopularPhotos(page, 30)
                }.map { it.toPhotoModel() }
                // Paging only moves forward. prevKey is null, and an empty page ends the paging.
                LoadResult.Page(
                    data = data,
                    prevKey = null,
                    nextKey = if (data.isEmpty()) null else page + 1
                )
            } catch (e: Exception) {
                // Repository or mapping exceptions come back as an error result instead of being
                // thrown.
                return LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, MediaModel>): Int? {
            // With no refresh key, params.key is null on refresh, so loading restarts at page 1.
            return null
        }

    }

    // Very large photos are loaded in the large2X size instead of the original
    private fun PexelsPhoto.toPhotoModel(): PhotoModel {
        // E.g. 4000x6000 has min 4000, above 3500, so large2X; 3000x8000 keeps original.
        val url = if (min(width, height) > 3500) large2X else original
        return PhotoModel(
            path = Uri.parse(previewUrl),
            width = 0,
            fullUri = Uri.parse(url),
            photographer = photoGrapher,
            authorUrl = authorUrl
        )
    }


}
