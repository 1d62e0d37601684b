package com.garlero.textedit.editui

/**
 * What the panel under the text field shows: the keyboard, the font picker or the style controls.
 */
enum class HeaderMode {
    KEYBOARD, FONTS, STYLE;

    fun isKeyboard(): Boolean = this == KEYBOARD
}
