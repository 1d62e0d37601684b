package com.ixnerex.commonandroid

import android.net.Uri

/**
 * One image of the device gallery; bucket is the id of its folder, null when unknown.
 */
data class PhotoModel(
    val path: Uri,
    val bucket: Long?
)
