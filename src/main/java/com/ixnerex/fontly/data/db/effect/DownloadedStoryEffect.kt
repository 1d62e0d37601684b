/*
 * Its only column, id, is matched to an EffectDbEntity id in EffectWithFiles.
 */
package com.ixnerex.fontly.data.db.effect

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class DownloadedStoryEffect(
    @PrimaryKey
    val id: Int
)
