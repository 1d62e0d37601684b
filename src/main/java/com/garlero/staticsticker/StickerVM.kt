/*
 * Supplies sticker categories and stickers to the UI, with search filtering, a persisted sort
 * order and per-category tint colours applied. The category list comes from combining the
 * repository's category flow with cached tints, the stored sort order and the search query, so a
 * new value from any of the four rebuilds it. The favourite list and the full UI list are both
 * derived from that one list. Changes to favourites, tints and sort order are written to the
 * repository or app storage, and downloads and clipboard copies run on the IO dispatcher.
 */
package com.garlero.staticsticker

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.garlero.engine.model.GradientColor
import com.garlero.engine.scene.ElementColorModel
import com.garlero.staticsticker.core.entity.StickerCategoryEntity
import com.garlero.staticsticker.core.entity.StickerEntity
import com.garlero.staticsticker.core.entity.toTemplateItemUIData
import com.garlero.staticsticker.core.repo.StickerContentRepo
import com.ixnerex.commonandroid.utils.MediaUtils
import com.ixnerex.commonandroid.utils.enums.SortType
import com.ixnerex.commonandroid.utils.getValue
import com.ixnerex.commonandroid.utils.save
import com.ixnerex.templateui.TemplateItemUIData
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient

class StickerVM @Inject constructor(
    @ApplicationContext context: Context,
    internal val contentRepo: StickerContentRepo,
    private val okhttp: OkHttpClient
) : AndroidViewModel(context.applicationContext as Application) {

    /**
     * Orders a category's stickers by ascending id, so ids 5, 2, 9 come out as 2, 5, 9.
     */
    internal val stickersSorting: Comparator<StickerEntity> = compareBy { it.id }

    private val application: Application = getApplication()

    /**
     * A flow of maps from category id to GradientColor, read as a snapshot with first() and also
     * combined into the category list.
     */
    private val tintColors = application.applicationContext.cachedTintColor

    /**
     * Serialises the read-copy-write in setCachedTintColor so that two quick calls cannot both
     * copy the same old map and lose one of the updates.
     */
    private val tintSaveMutex = Mutex()

    // sorting
    private val sortOrderKey = intPreferencesKey("sortOrderStikers")

    /**
     * An empty string means no filtering.
     */
    private val searchQuery = MutableStateFlow("")

    /**
     * Holds the sort order as a SortType ordinal and falls back to NEW's ordinal until a stored
     * value arrives. Eagerly starts collecting at once, so the value is ready before any UI
     * subscribes.
     */
    val sortOrderType: StateFlow<Int> =
        context.getValue(sortOrderKey, SortType.NEW.ordinal)
            .stateIn(viewModelScope, SharingStarted.Eagerly, SortType.NEW.ordinal)

    private val stickerCategories: StateFlow<List<StickerCategoryEntity>> =
        combine(
            contentRepo.getStickerCategories(),
            tintColors,
            sortOrderType,
            searchQuery
        ) { list, colorResolver, sortType, query ->
            list
                .let { list ->
                    if (query.isNotEmpty()) {
                        // Matches case-insensitively and on substrings, so the query "cat" keeps
                        // "Cats".
                        list.filter {
                            it.title.contains(query, true)
                        }
                    }
                    else {
                        list
                    }
                }
                .sortedWith(sortComparator(sortType))
                .map {
                    // A copy with the tint, so the entities the repo emitted (and the current
                    // state) keep theirs. Categories without a cached color get GradientColor.noColor.
                    it.copy(centerImgTintColor = colorResolver[it.id] ?: GradientColor.noColor)
                }
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Filters after search and sort, so favourites keep the same order and obey the active query.
     */
    val favouriteStickerCategoriesUiData: StateFlow<List<TemplateItemUIData>> =
        stickerCategories
            .map { list -> list.filter { it.isFavourite } }
            .map { list -> list.map { it.toTemplateItemUIData() } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val stickerCategoriesUiData: StateFlow<List<TemplateItemUIData>> =
        stickerCategories
            .map { list -> list.map { it.toTemplateItemUIData() } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Gives null when the id is not in the current list, including when the active search hides
     * that category.
     */
    fun getStickerCategoryById(id: Int): Flow<StickerCategoryEntity?> =
        stickerCategories.map { stickers ->
            stickers.firstOrNull { it.id == id }
        }

    fun getStickersForCategory(categoryId: Int): Flow<List<StickerEntity>> =
        contentRepo.getStickersForCategory(categoryId)
            .map { it.sortedWith(stickersSorting) }

    /**
     * Fire-and-forget, so the caller gets no success or failure back.
     */
    fun changeStarredState(id: Int, newState: Boolean) {
        viewModelScope.launch {
            when (newState) {
                true -> contentRepo.addToFavourites(id)
                false -> contentRepo.removeFromFavourites(id)
            }
        }
    }

    fun trackStickerCategoryUsed(categoryId: Int) {
        contentRepo.trackStickerCategoryUsed(categoryId)
    }

    fun trackStickerUsed(stickerId: Int) {
        contentRepo.trackStickerUsed(stickerId)
    }

    /**
     * Passes a null colour when no tint is given, and returns MediaUtils' Boolean result.
     */
    suspend fun downloadStickerToGallery(imageUrl: String, tintColor: ElementColorModel?): Boolean {
        return withContext(Dispatchers.IO) {
            MediaUtils.downloadImageAndSaveToGallery(
                application.applicationContext,
                okhttp,
                imageUrl,
                tintColor?.color
            )
        }
    }

    suspend fun copyStickerToClipboard(imageUrl: String, tintColor: ElementColorModel?): Boolean {
        return withContext(Dispatchers.IO) {
            MediaUtils.downloadImageAndCopy(
                application.applicationContext,
                okhttp,
                imageUrl,
                tintColor?.color
            )
        }
    }

    /**
     * Suspends until the tint flow emits, then falls back to noColor for a category with no cached
     * tint.
     */
    suspend fun getTintForCategory(id: Int): GradientColor {
        val colors = tintColors.first()
        return colors[id] ?: GradientColor.noColor
    }

    fun setCachedTintColor(color: GradientColor, stickersCategoryId: Int) {
        viewModelScope.launch {
            tintSaveMutex.withLock {
                // Copies the map so the map already emitted by the flow is not changed in place.
                val colors = HashMap(tintColors.first())
                colors[stickersCategoryId] = color
                application.applicationContext.setCachedTintColor(colors)
            }
        }
    }

    fun setNewSortOrder(sortType: SortType) {
        viewModelScope.launch {
            // Stores the ordinal under the same key that sortOrderType reads.
            application.applicationContext
                .save(sortOrderKey, sortType.ordinal)
        }
    }

    fun search(query: String) {
        // tryEmit on a MutableStateFlow always succeeds; an identical query is not re-emitted.
        searchQuery.tryEmit(query)
    }
}
