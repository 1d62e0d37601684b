/*
 * Describes the bundled font set: its content version, default font, raw resources and
 * font-to-file mapping.
 */
package com.ixnerex.fontly.core.repo

interface BundledFontsConfig {
    val contentVersion: Int
    val hasBundledFonts: Boolean
    val defaultFontId: Int
    val fontIdsToFileIdsMap: Map<Int, Int>
    val fontsJsonFIleResId: Int
}
