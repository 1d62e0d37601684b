package com.garlero.textedit

/** A font cell shows the font's image ([FONT]) or its title drawn in the font ([CUSTOMFONT]). */
enum class FontItemType {
    FONT, CUSTOMFONT
}
