/*
 * Pages Pexels videos for ImagesVm: pagerSource builds a source bound to the current query text,
 * which loads 30 videos per page from the repository and turns each item into a VideoModel.
 */
package com.garlero.images.pexels

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.garlero.images.ImagesVm
import com.garlero.images.MediaModel
import com.garlero.images.VideoModel
import com.garlero.images.pexels.api.model.VideoItem
import com.garlero.images.pexels.repo.IPexelsRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PexelsVideoVm  @Inject constructor(
    @ApplicationContext context: Context,
    private val pexelsRepo: IPexelsRepo
): ImagesVm(context) {

    /**
     * The query text is fixed when the source is built; a changed query needs a new source.
     */
    override fun pagerSource(): PagingSource<Int, MediaModel> = PexelsVideosPagingSource(query.value.text, pexelsRepo)

    inner class PexelsVideosPagingSource(
        private val query: String,
        private val pexelsRepo: IPexelsRepo
    ) : PagingSource<Int, MediaModel>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaModel> {
            return try {
                // A null key, on the first load or a refresh, starts at page 1.
                val page = params.key ?: 1
                val data = if (query.isNotEmpty()) {
                    pexelsRepo.searchVideos(query, page, 30)
                } else {
                    pexelsRepo.getPopularVideos(page, 30)
                }.map { it.toVideoModel() }
                // Paging is forward only. An empty page ends the paging.
                LoadResult.Page(
                    data = data,
                    prevKey = null,
                    nextKey = if (data.isEmpty()) null else page + 1
                )
            } catch (e: Exception) {
                // Exceptions from the repository or mapping become an error result instead of
                // propagating.
                return LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, MediaModel>): Int? {
            // Returning null makes every refresh restart at page 1.
            return null
        }
    }

    private fun VideoItem.toVideoModel(): VideoModel {
        // Missing values get defaults: duration, width and height become 0 and a missing link
        // becomes empty.
        val duration = duration ?: 0
        val files = videoFiles?.map { file ->
            VideoModel.VideoFile(
                format = file.fileType,
                quality = file.quality.toQuality(),
                width = file.width ?: 0,
                height = file.height ?: 0,
                fps = file.fps,
                link = file.link ?: ""
            )
        } ?: listOf()
        // Null picture URLs are dropped, and a null list yields an empty one.
        val pictures = videoPictures?.mapNotNull { it.picture } ?: emptyList()
        return VideoModel(
            duration = duration,
            videoFiles = files,
            picturesUrls = pictures
        )
    }

}
