/*
 * Converts an API photo item into a PexelsPhoto. It returns null when the item, its id, or any of
 * the four image URLs is missing.
 */
@file:JvmName("PexelsRepoImplKt")

package com.garlero.images.pexels.repo

import com.garlero.images.pexels.PexelsPhoto
import com.garlero.images.pexels.api.model.PhotosItem

fun PhotosItem?.toEntity(): PexelsPhoto? {
    with(this ?: return null) {
        return PexelsPhoto(
            id = id?.toLong() ?: return null,
            width = width ?: 0,
            height = height ?: 0,
            original = src?.original ?: return null,
            large2X = src?.large2x ?: return null,
            large = src?.large ?: return null,
            previewUrl = src?.medium ?: return null,
            photoGrapher = photographer ?: "",
            authorUrl = photographerUrl ?: ""
        )
    }
}
