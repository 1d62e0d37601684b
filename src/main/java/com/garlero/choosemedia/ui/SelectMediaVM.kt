/*
 * Holds the options and callbacks of one media-selection request, which the picker ends through
 * deliverResource or cancelRequest. Each of these takes its callback, resets both callbacks to
 * no-ops, then invokes it, so a repeated end does nothing until new callbacks are set.
 */
package com.garlero.choosemedia.ui

import androidx.lifecycle.ViewModel

import com.garlero.choosemedia.gallery.SelectGalleryMediaMode

import javax.inject.Inject

class SelectMediaVM @Inject constructor() : ViewModel() {

    internal var onResourceReady: (MediaResource) -> Unit = {}
    internal var onCancel: () -> Unit = {}

    internal var modes: List<SelectGalleryMediaMode> = listOf(SelectGalleryMediaMode.ALL)
    internal var count = 1
    internal var types: List<ChooseMediaType> = listOf(
        ChooseMediaType.GALLERY,
        ChooseMediaType.PEXELS_IMAGE,
        ChooseMediaType.UNSPLASH,
        ChooseMediaType.COLLECTIONS
    )
    internal var galleryOnly = false
    internal var downloadImages = false
    internal var strictCount = false

    internal fun deliverResource(resource: MediaResource) {
        // Clearing before invoking keeps any callbacks assigned during the invocation from being
        // wiped.
        val ready = onResourceReady
        clearCallbacks()
        ready.invoke(resource)
    }

    internal fun cancelRequest() {
        val cancel = onCancel
        clearCallbacks()
        cancel.invoke()
    }

    private fun clearCallbacks() {
        onResourceReady = {}
        onCancel = {}
    }
}
