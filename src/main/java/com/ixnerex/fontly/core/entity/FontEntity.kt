/*
 * Defines the font model the screens work with. Catalogue fields such as title, image and file
 * URLs, position, type and premium sit beside device state: offlineStatus and starred. A bundled
 * default instance is used before any stored font is known.
 */
package com.ixnerex.fontly.core.entity

import com.ixnerex.fontly.core.repo.DefaultBundledFontsConfig
import com.ixnerex.fontly.data.db.model.fonts.FontType

/**
 * As a data class it compares by value, so a copy with only offlineStatus changed, say None to
 * Downloading(40), is not equal to the original.
 */
data class FontEntity(
    val id: Int,
    val title: String,
    val imageUrl: String,
    val fileUrl: String,
    val backgroundUrl: String,
    val miniImageUrl: String,
    val storyImageUrl: String,
    val storyBackgroundImageUrl: String,
    val position: Int,
    val offlineStatus: CacheStatus,
    val fontType: FontType,
    val premium: Boolean,
    val starred: Boolean,
    val hasColors: Boolean,
    val updatedAt: Long,
    val createdAt: Long,
)

/**
 * The bundled default font (raw/fonts.json), shown until the font of the edited text is known.
 */
val defaultFontEntity = FontEntity(
    id = DefaultBundledFontsConfig.HARDCODED_FONT_ID,
    title = "Garden",
    imageUrl = "",
    fileUrl = "garden.ttf",
    backgroundUrl = "",
    miniImageUrl = "",
    storyImageUrl = "",
    storyBackgroundImageUrl = "",
    position = 0,
    offlineStatus = CacheStatus.AvailableOffline,
    fontType = FontType.TTF,
    premium = false,
    starred = false,
    hasColors = false,
    updatedAt = 0,
    createdAt = 0,
)
