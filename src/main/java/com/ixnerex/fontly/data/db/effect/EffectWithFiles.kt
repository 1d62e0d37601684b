/*
 * Pairs an effect with the download rows that share its id; each relation is null when no such row
 * exists, so non-null means that image is present.
 */
package com.ixnerex.fontly.data.db.effect

import androidx.room.Embedded
import androidx.room.Relation

class EffectWithFiles(
    @Embedded val effectDbEntity: EffectDbEntity,

    @Relation(
        parentColumn = "id", entityColumn = "id"
    )
    val downloadedSquareEffect: DownloadedSquareEffect?,

    @Relation(
        parentColumn = "id", entityColumn = "id"
    )
    val downloadedStoryEffect: DownloadedStoryEffect?,
)
