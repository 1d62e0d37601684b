package com.garlero.watermark.di

import com.garlero.watermark.R
import com.ixnerex.fontly.core.repo.BundledFontsConfig
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The fonts bundled with the app (raw/tomark_fonts.json); Lato is the default and ships as a file.
 */
@Singleton
class TomarkBundledFontsConfig @Inject constructor() : BundledFontsConfig {
    override val contentVersion: Int = 1
    override val hasBundledFonts: Boolean = true
    override val defaultFontId: Int = LATO_FONT_ID
    override val fontIdsToFileIdsMap: Map<Int, Int> = mapOf(LATO_FONT_ID to R.raw.lato)
    override val fontsJsonFIleResId: Int = R.raw.tomark_fonts

    companion object {
        const val LATO_FONT_ID = 272
    }
}
