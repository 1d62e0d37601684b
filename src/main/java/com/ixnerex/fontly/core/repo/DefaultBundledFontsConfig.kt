/*
 * Supplies fixed bundled-font settings, where font 184 is both the default font and the only font
 * mapped to a raw resource file.
 */
package com.ixnerex.fontly.core.repo

import com.ixnerex.fontly.data.R

class DefaultBundledFontsConfig : BundledFontsConfig {
    companion object {
        const val HARDCODED_FONT_ID = 184
    }

    override val defaultFontId: Int = HARDCODED_FONT_ID
    override val hasBundledFonts: Boolean = true
    override val fontsJsonFIleResId: Int = R.raw.fonts
    override val contentVersion: Int = 1
    override val fontIdsToFileIdsMap: Map<Int, Int> = mapOf(HARDCODED_FONT_ID to R.raw.garden)

}
