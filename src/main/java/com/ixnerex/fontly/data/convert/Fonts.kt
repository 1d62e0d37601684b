/*
 * Moves fonts from an API response to a database row and then to a domain entity. toFontDbEntity
 * fills in defaults and derives the file URL, font type and the premium and color flags.
 * toFontEntity then adds cache and starred state that the row does not hold.
 */
package com.ixnerex.fontly.data.convert

import com.ixnerex.fontly.core.entity.CacheStatus
import com.ixnerex.fontly.core.entity.FontEntity
import com.ixnerex.fontly.data.api.dto.fonts.GetFontsRespItem
import com.ixnerex.fontly.data.db.model.fonts.FontDbEntity
import com.ixnerex.fontly.data.db.model.fonts.FontType
import java.text.SimpleDateFormat
import java.util.Locale

fun GetFontsRespItem.toFontDbEntity() = FontDbEntity(
    id = this.id ?: 0,
    title = this.title ?: "",
    imageUrl = this.imageUrl ?: "",
    fileUrl = this.fileAndroidUrl?.takeIf { it.isNotBlank() } ?: (this.fileUrl ?: ""),
    backgroundUrl = this.backgroundUrl ?: "",
    miniImageUrl = this.miniImageUrl ?: "",
    storyImageUrl = this.storyImageUrl ?: "",
    storyBackgroundImageUrl = this.storyBackgroundImageUrl ?: "",
    position = this.position ?: 0,
    fontType = if ((this.fileAndroidUrl?.takeIf { it.isNotBlank() } ?: this.fileUrl)?.endsWith(".otf", ignoreCase = true) == true) FontType.OTF else FontType.TTF,
    premium = !(this.free ?: true),
    hasColors = !(this.colors?.isEmpty() ?: true),
    updatedAt = this.updatedAt.toTimeStamp(),
    createdAt = this.createdAt.toTimeStamp(),
)

fun FontDbEntity.toFontEntity(
    cached: Boolean,
    cacheInProgress: Boolean,
    starred: Boolean,
) = FontEntity(
    id = id,
    title = title,
    imageUrl = imageUrl,
    fileUrl = fileUrl,
    backgroundUrl = backgroundUrl,
    miniImageUrl = miniImageUrl,
    storyImageUrl = storyImageUrl,
    storyBackgroundImageUrl = storyBackgroundImageUrl,
    position = position,
    offlineStatus = cacheStatus(cached, cacheInProgress),
    fontType = fontType,
    premium = premium,
    starred = starred,
    hasColors = hasColors,
    updatedAt = updatedAt,
    createdAt = createdAt,
)

private fun cacheStatus(
    cached: Boolean,
    cacheInProgress: Boolean,
) = when {
    // Order matters here: cacheInProgress counts only when cached is true, so cached=false with
    // inProgress=true gives None.
    !cached -> CacheStatus.None
    cacheInProgress -> CacheStatus.Downloading()
    else -> CacheStatus.AvailableOffline
}

/**
 * Converts an ISO-8601 date-time string (from the API) to a [Long] epoch timestamp in milliseconds.
 * Returns 0 if the input is null.
 */
fun String?.toTimeStamp(): Long {
    if (this == null) {
        return 0
    }

    // No time zone is set, so the device default applies. Text after the seconds is ignored, and a
    // string that does not match throws ParseException.
    return SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss",
        Locale.US
    ).parse(
        this
    )?.time ?: 0
}
