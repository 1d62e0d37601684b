/*
 * A view model that reads background categories from a repository, sorts them for display and can
 * flatten them into a single list of image URLs. Downloading an image to the gallery or clipboard
 * goes through a shared OkHttp client. Scroll position, last selected background URL and last
 * selected category id are stored in and read back from a data store. Reads return flows and
 * writes are suspend functions.
 */
package com.ixnerex.backgrounds.ui

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.ixnerex.backgrounds.core.BackgroundContentRepo
import com.ixnerex.backgrounds.core.entity.BackgroundCategoryEntity
import com.ixnerex.backgrounds.data.BackgroundScrollDataStore
import com.ixnerex.backgrounds.data.ScrollPosition
import com.ixnerex.commonandroid.utils.MediaUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.OkHttpClient

/**
 * The injected context is turned into its Application through applicationContext, which
 * AndroidViewModel requires.
 */
class BackgroundVm @Inject constructor(
    @ApplicationContext context: Context,
    private val contentRepo: BackgroundContentRepo,
    private val okhttp: OkHttpClient,
    private val scrollDataStore: BackgroundScrollDataStore
) : AndroidViewModel(context.applicationContext as Application) {

    val scrollPosition: Flow<ScrollPosition> = scrollDataStore.getScrollPosition()

    suspend fun saveScrollPosition(index: Int, offset: Int) {
        scrollDataStore.saveScrollPosition(index, offset)
    }

    /**
     * Sorts by position and uses title only to break ties, so positions 1 "B" and 1 "A" come out
     * as A, then B.
     */
    fun getBackgrounds(): Flow<List<BackgroundCategoryEntity>> = contentRepo.getBackGrounds().map { it.sortedWith(compareBy({ it.position } ,{ it.title })) }

    /**
     * Moves the download onto the IO dispatcher and returns the Boolean that MediaUtils reports.
     */
    suspend fun downloadBackgroundToGallery(imageUrl: String): Boolean = withContext(Dispatchers.IO) {
        MediaUtils.downloadImageAndSaveToGallery(getApplication<Application>().applicationContext, okhttp, imageUrl)
    }

    suspend fun copyBackgroundToClipboard(imageUrl: String): Boolean = withContext(Dispatchers.IO) {
        MediaUtils.downloadImageAndCopy(getApplication<Application>().applicationContext, okhttp, imageUrl)
    }

    /**
     * Follows the sorted category order, with each category's images in their own order, so
     * duplicate URLs stay in the list.
     */
    fun getFlatListOfBackgrounds(): Flow<List<String>> {
        return getBackgrounds().map { it.flatMap { it.images } }
    }

    suspend fun saveLastSelectedBackground(url: String) {
        scrollDataStore.saveLastSelectedUrl(url)
    }

    fun getLastSelectedBackground(): Flow<String> {
        return scrollDataStore.getLastSelectedUrl()
    }

    suspend fun saveLastSelectedCategory(categoryId: Int) {
        scrollDataStore.saveLastSelectedCategoryId(categoryId)
    }

    fun getLastSelectedCategory(): Flow<Int> {
        return scrollDataStore.getLastSelectedCategoryId()
    }
}
