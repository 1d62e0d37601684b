/*
 * Tracks the picker's current gradient color and connects it to bookmark storage and a palette.
 * setColor updates a state flow, and isBookmarked re-runs its query on each change through
 * flatMapLatest, which drops the query for the previous color. toggleBookmark inserts or deletes
 * the current color in a coroutine, based on the flag the caller passes.
 */
package com.garlero.colorlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlero.colorlist.db.BookmarkedColor
import com.garlero.colorlist.db.BookmarkedColorDao
import com.garlero.engine.model.GradientColor
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ColorPickerViewModel @Inject constructor(
    private val bookmarkedColorDao: BookmarkedColorDao,
    paletteSource: PaletteSource
): ViewModel() {
    private val colorState_ = MutableStateFlow(GradientColor.defaultColor)
    val bookmarkedColors = bookmarkedColorDao.getAllBookmarkedColors()
    /**
     * Starts collecting right away and serves GradientColor.colors until the source emits its
     * first value.
     */
    val palette: StateFlow<List<GradientColor>> = paletteSource.palette.stateIn(viewModelScope,
        SharingStarted.Eagerly, GradientColor.colors)

    @OptIn(ExperimentalCoroutinesApi::class)
    val isBookmarked: Flow<Boolean> = colorState_.flatMapLatest { color ->
        bookmarkedColorDao.isColorBookmarked(color)
    }

    fun setColor(color: GradientColor) {
        colorState_.value = color
    }

    fun toggleBookmark(isBookmarked: Boolean) {
        viewModelScope.launch {
            // The caller passes the current bookmark state, so true removes the color and false
            // adds it.
            if (isBookmarked) {
                bookmarkedColorDao.deleteBookmarkedColor(colorState_.value)
            } else {
                bookmarkedColorDao.insertBookmarkedColor(BookmarkedColor(color = colorState_.value))
            }
        }
    }
}
