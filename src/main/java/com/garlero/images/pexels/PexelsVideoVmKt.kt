/*
 * Maps a quality string to VideoQuality: only exact "hd" gives HD; "sd", null and anything else,
 * such as "HD", give SD.
 */
@file:JvmName("PexelsVideoVmKt")

package com.garlero.images.pexels

import com.garlero.images.VideoModel

internal fun String?.toQuality(): VideoModel.VideoFile.VideoQuality {
    return when(this) {
        "hd" -> VideoModel.VideoFile.VideoQuality.HD
        "sd" -> VideoModel.VideoFile.VideoQuality.SD
        else -> VideoModel.VideoFile.VideoQuality.SD
    }
}
