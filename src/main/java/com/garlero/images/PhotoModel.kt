package com.garlero.images

import android.net.Uri

/**
 * path is the preview shown in the grid, fullUri the picture delivered when the item is chosen.
 */
data class PhotoModel(
    val path: Uri,
    val width: Long,
    val fullUri: Uri,
    val photographer: String = "",
    val authorUrl: String = "",
    val downloadTrackUrl: String = "",
) : MediaModel()
