/*
 * Stores the grid's first visible item index through the view model.
 */
package com.garlero.choosemedia.gallery

import androidx.compose.foundation.lazy.grid.LazyGridState

suspend fun saveLastScroll(vm: GalleryVM, state: LazyGridState) {
    vm.saveLastScroll(state.firstVisibleItemIndex)
}
