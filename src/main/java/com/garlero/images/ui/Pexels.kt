/*
 * Exposes two composable Pexels grids that obtain a Hilt view model and forward it with the
 * caller's callbacks, corner radius, decorator and selection test to the shared ImagesAndVideos
 * composable. They differ only in view model type and default decorator.
 */
package com.garlero.images.ui

import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.garlero.images.pexels.PexelsImagesVm
import com.garlero.images.pexels.PexelsVideoVm
import com.ixnerex.commonandroid.ui.components.ImageAction
import com.ixnerex.localize.R

@Composable
fun PexelsImages(
    onMediaAction: (ImageAction, String, Uri) -> Unit = { _, _, _ -> },
    showImageActionsMenu: Boolean = false,
    cornerRadius: Dp = 10.dp,
    itemDecorator: @Composable (Uri) -> Unit = emptyPexelsImageDecorator,
    isSelected: (Uri) -> Boolean = { false }
) {
    // hiltViewModel scopes the instance to the nearest ViewModelStoreOwner, so recompositions
    // reuse the same view model and its loaded results.
    val viewModel = hiltViewModel<PexelsImagesVm>()
    ImagesAndVideos(
        viewModel, onMediaAction, showImageActionsMenu,
        cornerRadius,
        R.string.search_pexels_hint,
        itemDecorator,
        isSelected
    )
}

@Composable
fun PexelsVideos(
    onMediaAction: (ImageAction, String, Uri) -> Unit = { _, _, _ -> },
    showImageActionsMenu: Boolean = false,
    cornerRadius: Dp = 10.dp,
    itemDecorator: @Composable (Uri) -> Unit = emptyPexelsVideoDecorator,
    isSelected: (Uri) -> Boolean = { false }
) {
    val viewModel = hiltViewModel<PexelsVideoVm>()
    // Arguments are positional, so their order must match the ImagesAndVideos parameter list; the
    // same Pexels search hint as PexelsImages is passed.
    ImagesAndVideos(
        viewModel, onMediaAction, showImageActionsMenu,
        cornerRadius,
        R.string.search_pexels_hint,
        itemDecorator,
        isSelected
    )
}
