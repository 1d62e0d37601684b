/*
 * Scales the song length by the percent span between the first and last offsets, giving zero
 * without a song.
 */
package com.garlero.editorvm

import com.garlero.music.core.entity.SongEntity

internal fun songDurationSeconds(songEntity: SongEntity?, offsetsList: List<Float>) =
    if (offsetsList.size < 2) {
        0.0
    } else
        songEntity?.let { (it.length * ((offsetsList.last() - offsetsList.first()) / 100F)).toDouble() }
            ?: 0.0
