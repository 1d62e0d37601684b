/*
 * Implements the pointer-input handler interface with an empty body, so it reads no events and
 * consumes none.
 */
package com.garlero.elementsedit

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal object SceneElementEditControlsPointerHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Does nothing with the pointer input
    }
}
