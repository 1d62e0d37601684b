/*
 * Shows the soft keyboard, after requesting focus, when the header mode is a keyboard mode, and
 * hides it otherwise.
 */
package com.garlero.textedit

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.garlero.textedit.editui.HeaderMode

private suspend fun applyKeyboardMode(mode: HeaderMode, focusRequester: FocusRequester, keyboardController: SoftwareKeyboardController?) {
    if (mode.isKeyboard()) {
        // A failed focus request is only printed, and the keyboard is still shown.
        try {
            focusRequester.requestFocus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        keyboardController?.show()
    } else {
        keyboardController?.hide()
    }
}
