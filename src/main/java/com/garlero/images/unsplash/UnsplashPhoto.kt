/*
 * An Unsplash photo reduced to the strings the app uses.
 */
package com.garlero.images.unsplash

data class UnsplashPhoto(
    val previewUrl: String,
    val url: String,
    val photoGrapher: String,
    val authorUrl: String,
    val downloadTrackUrl: String,
)
