package com.garlero.resultshare

import androidx.compose.runtime.Composable

/**
 * Lets a caller place the result preview itself: content receives the preview and lays it out,
 * for results of the given type only.
 */
class PreviewAreaState(
    val type: RenderResultResource.Type,
    val content: (@Composable (preview: @Composable () -> Unit) -> Unit)? = null,
)
