/*
 * Models each kind of media a picker can return as a sealed hierarchy. uriResource and
 * isVideoResource give callers a uniform Uri and video flag without each caller branching on the
 * variant.
 */
package com.garlero.choosemedia.ui

import android.net.Uri

import com.garlero.engine.model.GradientColor

sealed class MediaResource {
    class GalleryResource(
        val uri: Uri,
        val type: GalleryResourceType,
        val externalResource: Boolean = false
    ) : MediaResource()

    class CachedVideoUri(val uri: Uri) : MediaResource()
    class BackgroundUri(val uri: Uri) : MediaResource()
    class Color(val color: GradientColor) : MediaResource()
    class ListResource(val items: List<MediaResource>) : MediaResource()
    class WebResource(
        val url: String,
        val previewUri: Uri? = null,
        val isVideo: Boolean = false
    ) : MediaResource()

    object Empty : MediaResource()

    /**
     * Only the three Uri-backed variants yield a Uri. WebResource, Color, ListResource and Empty
     * return null, even when a WebResource has a previewUri.
     */
    fun uriResource(): Uri? {
        return when (this) {
            is BackgroundUri -> uri
            is CachedVideoUri -> uri
            is GalleryResource -> uri
            else -> null
        }
    }

    fun isVideoResource(): Boolean {
        return this is CachedVideoUri
                || (this is GalleryResource && type == GalleryResourceType.VIDEO)
    }
}
