package com.garlero.watermark.di

import com.garlero.watermark.R
import com.ixnerex.fontly.core.repo.BundledFontsConfig
import javax.inject.Inject

/**
 * The fonts shipped with the app (raw/tomark_fonts.json): Lato (272), the font of the default
 * watermarks and the default font, and Garden (184).
 */
class TomarkBundledFontsConfig @Inject constructor() : BundledFontsConfig {
    override val contentVersion: Int = 1
    override val hasBundledFonts: Boolean = true
    override val defaultFontId: Int = 272
    override val fontIdsToFileIdsMap: Map<Int, Int> = mapOf(
        272 to R.raw.lato,
        184 to com.ixnerex.fontly.data.R.raw.garden,
    )
    override val fontsJsonFIleResId: Int = R.raw.tomark_fonts
}
