/*
 * Turns a nullable Apple song item into a SongEntity, or null unless preview URL, name, artist and
 * artwork URL are all present; the artwork's width and height, or 0 when absent, are written into
 * its template.
 */
package com.garlero.music.data.convert.apple

import com.garlero.music.core.entity.SongEntity
import com.garlero.music.core.entity.SongSource
import com.garlero.music.data.api.dto.apple.songsforgenre.DataItem

fun DataItem?.toSongEntity(): SongEntity? {
    val preview = this?.attributes?.previews?.firstOrNull()?.url
    val url = this?.attributes?.url
    val title = this?.attributes?.name
    val artist = this?.attributes?.artistName
    // Artwork URL is a template with {w} and {h} size placeholders
    val photo = this?.attributes?.artwork?.let {
        it.url?.replace("{w}", (it.width ?: 0).toString())
            ?.replace("{h}", (it.height ?: 0).toString())
    }
    val id = this?.id.orEmpty()
    return if (preview != null && title != null && artist != null && photo != null) {
        // The preview URL fills two arguments, and the length is fixed at 30.0.
        SongEntity("apple-id-${id.toString()}", artist, preview, preview, 30.0, title, photo, false, url, SongSource.CUSTOM)
    } else {
        null
    }
}
