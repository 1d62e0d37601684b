/*
 * Switches the header to keyboard mode when the keyboard becomes visible, and leaves the header
 * unchanged when it hides.
 */
package com.garlero.textedit

import androidx.compose.runtime.MutableState

import com.garlero.textedit.editui.HeaderMode

private suspend fun updateHeaderForKeyboard(headerState: MutableState<HeaderMode>, visible: Boolean) {
    if (visible)
        headerState.value = HeaderMode.KEYBOARD
}
