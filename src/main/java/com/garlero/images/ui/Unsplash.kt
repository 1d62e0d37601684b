/*
 * Shows Unsplash photos in the shared ImagesAndVideos grid, backed by a Hilt-provided UnsplashVm,
 * and passes image actions, selection checks and item decoration through to the caller.
 */
package com.garlero.images.ui

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.garlero.images.unsplash.UnsplashVm
import com.ixnerex.commonandroid.ui.components.ImageAction
import com.ixnerex.localize.R

@Composable
fun UnsplashImages(
    onBackgroundImageAction: (ImageAction, String, Uri) -> Unit = { _, _, _ -> },
    showImageActionsMenu: Boolean = false,
    cornerRadius: Dp = 10.dp,
    isSelected: (Uri) -> Boolean = { false },
    itemDecorator: @Composable (uri: Uri) -> Unit = {}
) {
    val vm: UnsplashVm = hiltViewModel()
    // The trailing lambda receives a url from ImagesAndVideos and hands it to trackDownloaded on
    // the same view model.
    ImagesAndVideos(
        vm,
        { action, url, uri -> onBackgroundImageAction(action, url, uri) },
        showImageActionsMenu,
        cornerRadius,
        R.string.search_unsplash_hint,
        itemDecorator,
        isSelected
    ) { url ->
        vm.trackDownloaded(url)
    }
}
