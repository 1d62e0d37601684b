package com.garlero.images

/**
 * One item of a web media grid: a photo or a video.
 */
sealed class MediaModel
