/*
 * Click handler that passes one photo's full URI and type to a shared callback.
 */
package com.garlero.choosemedia.gallery

import android.net.Uri

internal class PhotoClickAction(
    private val onPhotoClick: (Uri, PhotoModelType) -> Unit,
    private val item: PhotoModel,
) : () -> Unit {
    override fun invoke() {
        onPhotoClick.invoke(item.fullUri, item.type)
    }
}
