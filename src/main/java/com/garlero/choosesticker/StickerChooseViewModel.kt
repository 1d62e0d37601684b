package com.garlero.choosesticker

import android.net.Uri

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.ui.pagination.GPHContent
import com.giphy.sdk.ui.views.GPHGridCallback
import com.ixnerex.commonandroid.utils.SingleFlowEvent
import com.ixnerex.fontly.data.FilesManager
import com.ixnerex.localize.R

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import timber.log.Timber

class StickerChooseViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fileMan: FilesManager,
) : ViewModel() {

    // Category constants
    companion object {
        val DEFAULT_CATEGORY_FOR_STICKERS = "POPULAR"
        val DEFAULT_CATEGORY_FOR_MEMES = "CONFUSED"
        private val chipsList = arrayOf(
            R.string.sticker_title_popular,
            R.string.sticker_title_memes,
            R.string.sticker_title_arrows,
            R.string.sticker_title_social,
            R.string.sticker_title_rating,
            R.string.sticker_title_paper,
            R.string.sticker_title_travel,
            R.string.sticker_title_tapes,
            R.string.sticker_title_new_post,
            R.string.sticker_title_swipe_up,
            R.string.sticker_title_sale,
            R.string.sticker_title_shapes,
            R.string.sticker_title_click,
            R.string.sticker_title_effect,
            R.string.sticker_title_boho,
            R.string.sticker_title_frame,
            R.string.sticker_title_sketch,
            R.string.sticker_title_love,
            R.string.stickers,
            R.string.sticker_title_like,
            R.string.sticker_title_flowers,
            R.string.sticker_title_geometry,
            R.string.sticker_title_dog,
            R.string.sticker_title_cat,
        )
        val chipsCategoriesForMemes = arrayOf(
            R.string.sticker_title_confused,
            R.string.sticker_title_cooking,
            R.string.sticker_title_crying,
            R.string.sticker_title_dreaming,
            R.string.sticker_title_fail,
            R.string.sticker_title_drinking,
            R.string.sticker_title_dancing,
            R.string.sticker_title_deal_with_it,
            R.string.sticker_title_forever_alone,
            R.string.sticker_title_hair_flip,
            R.string.sticker_title_like_a_boss,
            R.string.sticker_title_sips_tea,
        )
    }

    // Custom category from the saved state, or the sticker default
    private val defaultCategory: String = (savedStateHandle.get<String>("giphyCustomCategory")
        ?: DEFAULT_CATEGORY_FOR_STICKERS)

    /**
     * The saved int is read as an index into MediaType.entries; a missing or out-of-range value
     * falls back to sticker.
     */
    private val giphyContentType: MediaType =
        savedStateHandle.get<Int>("giphyMediaType")?.let{ MediaType.entries.getOrNull(it)}
        ?: MediaType.sticker
    // Dynamically determine the categories to display based on the GIPHY sticker category
    val categories: Array<Int> =
        if (defaultCategory == DEFAULT_CATEGORY_FOR_MEMES) chipsCategoriesForMemes else chipsList

    // Event for notifying about sticker selection
    val stickerSelectedEvents = SingleFlowEvent<File>()

    // GIPHY callback to handle user interactions with GIFs and stickers
    val callBack: GPHGridCallback =
        object : GPHGridCallback {
            override fun contentDidUpdate(resultCount: Int) {
                Timber.d("contentDidUpdate $resultCount")
            }

            override fun didSelectMedia(media: Media) {
                Timber.d("didSelectMedia ${media.id}")
                stickerSelected(media)
            }
        }

    // State flow for search content from GIPHY
    private val _content = MutableSharedFlow<GPHContent>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * defaultQuery() runs during construction, so defaultCategory and giphyContentType must stay
     * declared above this. Eager start gives collectors the default search before any emission.
     * Because the source buffer replays one item and drops the oldest, tryEmit never fails and the
     * newest search wins.
     */
    val content: StateFlow<GPHContent> = _content.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = defaultQuery()
    )

    // State for search query input from the user
    val searchQuery = mutableStateOf("")
    // Currently selected chip category
    var selectedChip by mutableStateOf(defaultCategory)

    // Generate the default GIPHY content query based on the content type (sticker, GIF, or text)
    fun defaultQuery(): GPHContent {
        return GPHContent.searchQuery(defaultCategory, giphyContentType)
    }

    /**
     * Runs in viewModelScope, so clearing the ViewModel cancels a pending download. A null
     * download result emits no event.
     */
    private fun stickerSelected(media: Media) {
        viewModelScope.launch {
            val file = fileMan.getFileForStickerId(media.id)
            fileMan.download(Uri.parse(media.images.original?.gifUrl), file)?.let {
                stickerSelectedEvents.submit(it)
            }
        }
    }

    /**
     * Handles changes in the search query. If the query is not blank, performs a search. Otherwise,
     * resets to the default category.
     *
     * @param query The user's input search query.
     */
    fun onSearchQueryChanged(query: String) {
        // Whitespace-only input counts as empty and restores the default category.
        if (query.isNotBlank()) {
            // An empty chip shows that no chip is selected while free-text results are shown.
            selectedChip = ""
            performSearch(query)
        } else {
            // Reset to default category if the query is empty
            selectedChip = defaultCategory
            performSearch(defaultCategory)
        }
    }

    /**
     * Selects a chip (category filter) and performs a search using the selected chip text.
     *
     * @param chipText The text associated with the selected chip.
     */
    fun selectChip(chipText: String) {
        selectedChip = chipText
        // Clearing the text keeps the chip and the typed query from both looking active.
        searchQuery.value = "" // Clear the search query when a chip is selected
        performSearch(chipText)
    }

    /**
     * Executes a search query using the GIPHY library.
     *
     * @param query The query string to search. If blank, defaults to the default category.
     */
    private fun performSearch(query: String) {
        // A blank chip text also lands here and loads the default category, while selectedChip
        // keeps the blank value.
        val newContent = if (query.isNotBlank()) {
            GPHContent.searchQuery(query, giphyContentType)
        } else {
            defaultQuery()
        }
        // Emit the new content to the content flow
        _content.tryEmit(newContent)
    }
}
