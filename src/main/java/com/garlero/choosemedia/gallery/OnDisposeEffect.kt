/*
 * When the effect is disposed, saves the grid's scroll position through the view model. The save
 * is launched in a coroutine because dispose is not a suspend function.
 */
package com.garlero.choosemedia.gallery

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.DisposableEffectResult

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OnDisposeEffect(
    private val vm: GalleryVM,
    private val state: LazyGridState,
) : DisposableEffectResult {
    override fun dispose() {
        GlobalScope.launch { saveLastScroll(vm, state) }
    }
}
