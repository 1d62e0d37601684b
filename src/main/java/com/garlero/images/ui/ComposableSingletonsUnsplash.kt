package com.garlero.images.ui

import android.net.Uri

import androidx.compose.runtime.Composable

// Default item decorator for the Unsplash grid: draws nothing
internal val emptyUnsplashItemDecorator: @Composable (Uri) -> Unit = {}
