package com.garlero.textedit

/** Tabs of [FontContainer]. */
enum class FontTab {
    ART, CALLIGRAPHY, STARRED, CUSTOM_FONTS
}
