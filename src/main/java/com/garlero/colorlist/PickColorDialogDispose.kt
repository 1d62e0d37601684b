package com.garlero.colorlist

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/** Marks the dialog as closed when the effect leaves the composition. */
internal class PickColorDialogDispose(
    private val isOpen: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        // Runs on leaving composition and clears isOpen even without an explicit close.
        isOpen.value = false
    }
}
