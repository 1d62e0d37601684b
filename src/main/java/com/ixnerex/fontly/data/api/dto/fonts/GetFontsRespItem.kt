package com.ixnerex.fontly.data.api.dto.fonts

import com.google.gson.annotations.SerializedName

/**
 * One font of the catalogue (served, or bundled in res/raw). Every field is nullable because any
 * key may be absent.
 */
data class GetFontsRespItem(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("file_url")
    val fileUrl: String?,
    @SerializedName("file_android_url")
    val fileAndroidUrl: String?,
    @SerializedName("background_url")
    val backgroundUrl: String?,
    @SerializedName("min_image_url")
    val miniImageUrl: String?,
    @SerializedName("story_image_url")
    val storyImageUrl: String?,
    @SerializedName("story_image_bg_url")
    val storyBackgroundImageUrl: String?,
    @SerializedName("position")
    val position: Int?,
    @SerializedName("free")
    val free: Boolean?,
    @SerializedName("colors")
    val colors: List<String>?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("updated_at")
    val updatedAt: String?,
)
