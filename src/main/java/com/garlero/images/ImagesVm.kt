package com.garlero.images

import android.app.Application
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow

/**
 * A paged web media grid with a search text. A new search text invalidates the current source, so
 * the pager asks pagerSource() for one that serves the new query.
 */
abstract class ImagesVm(context: Context) : AndroidViewModel(context.applicationContext as Application) {

    val query: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue())

    private var source: PagingSource<Int, MediaModel>? = null

    val imagesPager: Flow<PagingData<MediaModel>> = Pager(PagingConfig(pageSize = 30)) {
        pagerSource().also { source = it }
    }.flow.cachedIn(viewModelScope)

    abstract fun pagerSource(): PagingSource<Int, MediaModel>

    fun setNewSearchText(value: TextFieldValue) {
        val changed = value.text != query.value.text
        query.value = value
        if (changed) source?.invalidate()
    }
}
