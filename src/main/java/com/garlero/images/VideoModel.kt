package com.garlero.images

/**
 * duration is in seconds; picturesUrls are the video's preview pictures.
 */
data class VideoModel(
    val duration: Int,
    val videoFiles: List<VideoFile>,
    val picturesUrls: List<String>,
) : MediaModel() {

    data class VideoFile(
        val format: String?,
        val quality: VideoQuality,
        val width: Int,
        val height: Int,
        val fps: Double?,
        val link: String,
    ) {
        enum class VideoQuality { SD, HD }
    }
}

/**
 * The largest HD file, else the largest file; files without a link are skipped.
 */
fun VideoModel.bestQualityVideo(): VideoModel.VideoFile? {
    val files = videoFiles.filter { it.link.isNotEmpty() }
    return files.filter { it.quality == VideoModel.VideoFile.VideoQuality.HD }.maxByOrNull { it.width * it.height }
        ?: files.maxByOrNull { it.width * it.height }
}
