/*
 * Holds which trim slider handle is active as observable Compose state, starting at NONE.
 */
package com.ixnerex.commonandroid.ui.components.video

import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

@Stable
class TrimSliderState {
    enum class Handle { LEFT, RIGHT, CENTER, NONE }

    internal val _activeHandle = mutableStateOf(Handle.NONE)
    /**
     * Read-only view. Writes go through the module-internal _activeHandle.
     */
    val activeHandle: State<Handle> = _activeHandle
}
