package com.ixnerex.fontly.data.repo

import com.ixnerex.fontly.data.db.effect.EffectDbEntity
import com.ixnerex.fontly.data.db.effect.EffectWithFiles
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Both download flags come only from whether the related downloaded rows exist, replacing any
 * stored flag values.
 */
fun Flow<List<EffectWithFiles>>.toDownloaded() = map { it.map { files ->
    files.effectDbEntity.copy(
        isDownloadedSquare = files.downloadedSquareEffect != null,
        isDownloadedStory = files.downloadedStoryEffect != null
    )
} }
