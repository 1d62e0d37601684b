/*
 * A pointer input handler that does nothing: its invoke returns at once without reading any
 * events.
 */
package com.garlero.textedit

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private object EmptyPointerInputHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
    }
}
