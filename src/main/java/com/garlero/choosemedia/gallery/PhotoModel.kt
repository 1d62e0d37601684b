/*
 * Immutable gallery item record; fullUri defaults to path, and isVideo is derived from type alone.
 */
package com.garlero.choosemedia.gallery

import android.net.Uri

data class PhotoModel(
    val path: Uri,
    val bucket: Long?,
    val fullUri: Uri = path,
    val author: String = "",
    val authorUrl: String = "",
    val downloadTrackUrl: String = "",
    val type: PhotoModelType,
    val dateTaken: Long = 0L,
    val dateAdded: Long = 0L,
    val duration: Long = 0L
) {
    /**
     * GIF counts as not video.
     */
    val isVideo: Boolean
        get() = type == PhotoModelType.VIDEO
}
