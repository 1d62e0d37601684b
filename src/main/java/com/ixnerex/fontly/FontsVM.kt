/*
 * Exposes font lists from the repository to the UI as flows, ordered by a sort choice stored in
 * preferences, and forwards user actions such as downloads, favourites, custom-font imports and
 * searches to the repository in viewModelScope. The stored ordinal is turned into a comparator,
 * which is combined with the font list, and the by-default variants then resort those results by
 * position. Font lists come from getFonts, which re-emits whenever download progress changes.
 * Fonts whose fileUrl equals FAKE_FONT_URL are treated as user-added: getCustomFonts keeps only
 * them, while calligraphy and search results exclude them.
 */
package com.ixnerex.fontly

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixnerex.commonandroid.utils.getValue
import com.ixnerex.commonandroid.utils.enums.SortType
import com.ixnerex.commonandroid.utils.save
import com.ixnerex.fontly.core.entity.FontEntity
import com.ixnerex.fontly.core.repo.FontsContentRepo
import com.ixnerex.fontly.data.repo.FontsContentRepoImpl
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FontsVM @Inject constructor(
    @ApplicationContext context: Context,
    val contentRepo: FontsContentRepo,
) : AndroidViewModel(context.applicationContext as Application) {

    /**
     * Read once when the view model is created; defaultFont queries by this id.
     */
    private val DEFAULT_FONT_ID = contentRepo.getDefaultFontId()
    private val sortOrderKey = intPreferencesKey("sortOrder")
    val sortOrderType =
        context.getValue(sortOrderKey, SortType.POPULAR.ordinal)

    /**
     * Unknown ordinals fall back to position order, the same as POPULAR.
     */
    private val sortOrder = sortOrderType.map { ordinal ->
        when (ordinal) {
            SortType.POPULAR.ordinal -> PositionComparator()
            SortType.NEW.ordinal -> compareByDescending<FontEntity> { it.createdAt }
            else -> PositionComparator()
        }
    }
    /**
     * Starts eagerly, so it collects from construction even with no observer, and begins as an
     * empty list.
     */
    val colorFonts = combine(
        getFonts(),
        sortOrder,
    ) { list, sortOrder ->
        list.sortedWith(sortOrder)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /**
     * Reorders by position whatever sort type is chosen.
     */
    val colorFontsSortedByDefault = colorFonts.map { list ->
        list.sortedBy { it.position }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val calligraphyFonts = combine(
        getFonts(),
        sortOrder,
    ) { list, sortOrder ->
        list.filter { it.hasColors && it.fileUrl != FontsContentRepoImpl.FAKE_FONT_URL }.sortedWith(sortOrder)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val calligraphyFontsSortedByDefault = calligraphyFonts.map { list ->
        list.sortedBy { it.position }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Holds the trimmed query set by searchFonts.
     */
    private val fontsSearchQuery = MutableStateFlow("")

    /**
     * An empty query yields an empty list, not every font; flatMapLatest drops the previous
     * query's flow on each change, and WhileSubscribed(5000) keeps the repository flow alive five
     * seconds after the last collector leaves.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val searchedFonts = fontsSearchQuery.flatMapLatest { query ->
        if (query.isEmpty()) flowOf(emptyList()) else {
            contentRepo.getFonts().map {
                it.filter { it.fileUrl != FontsContentRepoImpl.FAKE_FONT_URL }
                    .filter { dto -> dto.title.contains(query, ignoreCase = true) }
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun fontDownloadProgress(fontId: Int) = contentRepo.getFontDownloadProgress(fontId)

    fun fontUsed(fontId: Int) {
        contentRepo.fontUsed(fontId)
    }

    /**
     * The download progress flow is combined only as a trigger: its values are dropped, but each
     * of its emissions repeats the font list. With an id, only fonts whose id equals it are kept;
     * null keeps all.
     */
    fun getFonts(id: Int? = null) = combine(
        contentRepo.getFonts().run {
            id?.let { fontId -> map { list -> list.filter { it.id == fontId } } } ?: this
        },
        contentRepo.getAllFontsDownloadProgress(),
    ) { fonts, _ ->
        fonts
    }

    fun getCustomFonts() = getFonts().map { list ->
        list.filter { it.fileUrl == FontsContentRepoImpl.FAKE_FONT_URL }
    }

    suspend fun getFontFile(id: Int): File? = contentRepo.getFontFile(id)
    /**
     * Suspends until the default font flow emits its first value. The default font is bundled, so
     * its file is there.
     */
    suspend fun getDefaultFontFile(): File = getFontFile(defaultFont().first().id)!!

    fun removeCustomFont(id: Int) {
        viewModelScope.launch {
            contentRepo.removeFontById(id)
        }
    }

    fun downloadFontAsync(id: Int) {
        viewModelScope.launch { downloadFont(id) }
    }

    /**
     * Calls getFontFile and discards the result.
     */
    suspend fun downloadFont(id: Int) {
        getFontFile(id)
    }

    fun defaultFont() = contentRepo.getFontById(DEFAULT_FONT_ID)

    fun getBgImages() = contentRepo.getFonts().map { list ->
        list.map { it.backgroundUrl }
    }

    fun sortFonts(sortType: SortType) {
        viewModelScope.launch {
            // Saves under the same key that sortOrderType reads.
            getApplication<Application>().save(sortOrderKey, sortType.ordinal)
        }
    }

    fun changeStarredState(id: Int, newState: Boolean) {
        viewModelScope.launch {
            if (newState) contentRepo.addFontToFavourites(id) else contentRepo.removeFontToFavourites(id)
        }
    }

    fun addCustomFont(uri: Uri, name: String) {
        viewModelScope.launch {
            contentRepo.addLocalFontFile(uri, name)
        }
    }

    fun getFavouriteFonts() = getFonts().map { list ->
        list.filter { it.starred }
    }

    fun getFontIdByPath(path: String) = contentRepo.getFontIdByFilePath(path)

    fun searchFonts(query: String) {
        // Trimming makes "  Ro " search for "Ro", matched case-insensitively against titles; a
        // blank query becomes empty and clears the results.
        fontsSearchQuery.value = query.trim()
    }
}
