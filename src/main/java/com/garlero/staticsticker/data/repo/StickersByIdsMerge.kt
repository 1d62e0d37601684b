/*
 * Appends the stickers loaded for the not-found ids, converted to entities, after the ones already
 * read from the database.
 */
package com.garlero.staticsticker.data.repo

import com.garlero.staticsticker.core.entity.StickerEntity
import com.garlero.staticsticker.data.convert.toStickerEntity

suspend fun mergeWithLoadedStickers(
    stickersFromDb: List<StickerEntity>,
    impl: StickerContentRepoImpl,
    idsThatNotFound: Set<Int>
) = stickersFromDb + impl
    .loadStickersByIds(idsThatNotFound.toList())
    .map { it.toStickerEntity() }
