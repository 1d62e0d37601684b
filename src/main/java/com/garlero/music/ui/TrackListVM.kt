/*
 * Supplies paged song lists from three use cases: a genre lookup, an Apple genre listing and an
 * Apple search. The inner paging source picks the use case from its itunes and search flags and
 * numbers pages from 0. The search pager builds each source from the current query text and stores
 * it in pagingSource. A debounced flow of that text invalidates the stored source, so the pager
 * builds a new one for the new text.
 */
package com.garlero.music.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.garlero.music.core.entity.SongEntity
import com.garlero.music.domain.usecase.GetSongsUseCase
import com.garlero.music.domain.usecase.apple.FindAppleSongsUseCase
import com.garlero.music.domain.usecase.apple.GetAppleSongsForGenreUseCase

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import retrofit2.HttpException

class TrackListVM @Inject constructor(
    val getSongs: GetSongsUseCase,
    val getAppleSongsForGenreUseCase: GetAppleSongsForGenreUseCase,
    val findAppleSongsUseCase: FindAppleSongsUseCase,
) : ViewModel() {

    /**
     * Assigned only by musicSearchPager's factory, so it holds a value only after that pager has
     * started loading; the init block's invalidation depends on this.
     */
    private lateinit var pagingSource: PagingSource<Int, SongEntity>
    var query: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue(""))

    // Emits the search text once typing has paused, skipping the initial value
    val queryInvalidator: Flow<String> = snapshotFlow { query.value.text }
        .drop(1)
        .debounce(1500L)
        .distinctUntilChanged()
    /**
     * Each run of the factory reads the query text at that moment; blank text turns search off, so
     * the Apple genre listing is called with that text as the genre.
     */
    val musicSearchPager = Pager(
        config = PagingConfig(pageSize = 25),
        pagingSourceFactory = {
            SongsForGenrePagingSource(
                query.value.text,
                true,
                query.value.text.isNotBlank(),
            ).also {
                // Keeps the newest source so the init block invalidates the one currently in use.
                pagingSource = it
            }
        }
    )

    init {
        queryInvalidator.onEach {
            // Invalidating makes the Pager run its factory again, which picks up the new query
            // text.
            pagingSource.invalidate()
        }.launchIn(viewModelScope)
    }

    fun setNewSearchText(value: TextFieldValue) {
        query.value = value
    }

    /**
     * Built with the older LivePagedListBuilder API, page size 25; every source it creates gets
     * the same fixed arguments.
     */
    fun getSongForGenre(genreId: String, itunes: Boolean, search: Boolean = false): LiveData<PagedList<SongEntity>> =
        LivePagedListBuilder(
            { SongsForGenrePagingSource(genreId, itunes, search) },
            25
        ).build()

    inner class SongsForGenrePagingSource(
        private val query: String,
        private val itunes: Boolean,
        private val search: Boolean,
    ) : PagingSource<Int, SongEntity>() {

        // Always refreshes from page 0, so after invalidation the list restarts at the first page.
        override fun getRefreshKey(state: PagingState<Int, SongEntity>): Int {
            return 0
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SongEntity> {
            return try {
                // The first load has a null key, which maps to page 0.
                val page = params.key ?: 0
                val response = if (!itunes) {
                    // This path passes no page number, and nextKey is null for it, so only one
                    // page is ever loaded.
                    getSongs(GetSongsUseCase.Params(genreId = query))
                } else {
                    if (search) {
                        findAppleSongsUseCase(
                            FindAppleSongsUseCase.Params(query = query, attempt = page)
                        )
                    } else {
                        getAppleSongsForGenreUseCase(
                            GetAppleSongsForGenreUseCase.Params(genre = query, attempt = page)
                        )
                    }
                }
                // Example: Apple page 2 returning 25 songs gives nextKey 3, while an empty page
                // ends the list; prevKey is null, so there is no paging backward.
                LoadResult.Page(
                    data = response,
                    prevKey = null,
                    nextKey = if (response.isNotEmpty() && itunes) page + 1 else null,
                )
            } catch (exception: IOException) {
                // Only IOException and HttpException become LoadResult.Error; any other exception
                // escapes load.
                LoadResult.Error(exception)
            } catch (exception: HttpException) {
                LoadResult.Error(exception)
            }
        }

    }

    /**
     * Same source as getSongForGenre with search off, wrapped in a Pager for flow-based paging.
     */
    fun getMusic(genreId: String, itunes: Boolean): Pager<Int, SongEntity> =
        Pager(
            config = PagingConfig(pageSize = 25),
            pagingSourceFactory = { SongsForGenrePagingSource(genreId, itunes, false) }
        )
}
