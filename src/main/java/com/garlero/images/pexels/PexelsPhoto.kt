package com.garlero.images.pexels

// Internal models
data class PexelsPhoto(
    val id: Long,
    val width: Int,
    val height: Int,
    val original: String,
    val large2X: String,
    val large: String,
    val previewUrl: String,
    val photoGrapher: String = "",
    val authorUrl: String = "",
)
