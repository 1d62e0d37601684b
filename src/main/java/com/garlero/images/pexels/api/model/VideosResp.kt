/*
 * Gson shapes of a Pexels video page: each video with its duration, its files in several qualities
 * and sizes, and its preview pictures. Every field is nullable because Gson leaves missing ones
 * null.
 */
package com.garlero.images.pexels.api.model

import com.google.gson.annotations.SerializedName

data class VideosResp(
    @SerializedName("page")
    val page: Int?,
    @SerializedName("per_page")
    val perPage: Int?,
    @SerializedName("videos")
    val videos: List<VideoItem>?
)

data class VideoItem(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("duration")
    val duration: Int?,
    @SerializedName("video_files")
    val videoFiles: List<VideoFilesItem>?,
    @SerializedName("video_pictures")
    val videoPictures: List<VideoPicturesItem>?
)

/**
 * quality arrives as a plain string, and width, height or link may each be absent.
 */
data class VideoFilesItem(
    @SerializedName("file_type")
    val fileType: String?,
    @SerializedName("quality")
    val quality: String?,
    @SerializedName("width")
    val width: Int?,
    @SerializedName("height")
    val height: Int?,
    @SerializedName("fps")
    val fps: Double?,
    @SerializedName("link")
    val link: String?
)

data class VideoPicturesItem(
    @SerializedName("picture")
    val picture: String?
)
