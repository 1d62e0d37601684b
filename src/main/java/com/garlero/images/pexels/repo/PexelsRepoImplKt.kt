@file:JvmName("PexelsRepoImplKt")

package com.garlero.images.pexels.repo

import com.garlero.images.pexels.PexelsPhoto
import com.garlero.images.pexels.api.model.PhotosItem

/**
 * Null for a null item, a missing id or any missing src URL; absent sizes become 0.
 */
fun PhotosItem?.toEntity(): PexelsPhoto? {
    with(this ?: return null) {
        return PexelsPhoto(
            id = id?.toLong() ?: return null,
            width = width ?: 0,
            height = height ?: 0,
            srcOriginal = src?.original ?: return null,
            srcLarge2x = src?.large2x ?: return null,
            srcLarge = src?.large ?: return null,
            srcMedium = src?.medium ?: return null,
            photographer = photographer ?: "",
            photographerUrl = photographerUrl ?: ""
        )
    }
}
