/*
 * Installs a pointer input handler whose block ignores every event.
 */
package com.garlero.choosemedia.ui

import androidx.compose.ui.input.pointer.PointerInputEventHandler

internal val EmptyPointerInputHandler: PointerInputEventHandler = PointerInputEventHandler {}
