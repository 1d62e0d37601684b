/*
 * Maps an Apple genre item to a GenreEntity when both id and name exist, otherwise returns null.
 */
package com.garlero.music.data.convert.apple

import com.garlero.music.core.entity.GenreEntity
import com.garlero.music.data.api.dto.apple.genre.DataItem

fun DataItem?.toGenreEntity(): GenreEntity? {
    val id = this?.id
    val name = this?.attributes?.name
    return if (id != null && name != null) GenreEntity(id, "", "", "", 0, name, true) else null
}
