@file:JvmName("GifStickerMovieKt")

package com.garlero.engine.scene.sticker

/** Width in pixels a freshly loaded GIF is scaled to. */
internal const val DEFAULT_WIDTH_PX = 300f

/**
 * Frame index meaning there is no frame to draw.
 */
internal const val NO_FRAME = -1

internal const val TAG = "GifStickerMovie"
