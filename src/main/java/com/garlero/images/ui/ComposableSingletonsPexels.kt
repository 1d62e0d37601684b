package com.garlero.images.ui

import android.net.Uri

import androidx.compose.runtime.Composable

// Default item decorators for the Pexels grids: draw nothing
internal val emptyPexelsImageDecorator: @Composable (Uri) -> Unit = {}

/**
 * A separate no-op value from the image decorator; PexelsVideos uses it as its default.
 */
internal val emptyPexelsVideoDecorator: @Composable (Uri) -> Unit = {}
