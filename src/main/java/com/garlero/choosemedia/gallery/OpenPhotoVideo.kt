/*
 * Builds a single-item picker intent whose allowed MIME types come from the current modes,
 * replacing the input type passed to launch.
 */
package com.garlero.choosemedia.gallery

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts

class OpenPhotoVideo(val getModes: () -> List<SelectGalleryMediaMode>) :
    ActivityResultContracts.GetContent() {
    override fun createIntent(context: Context, input: String): Intent {
        val intent = super.createIntent(context, input)
        val mimes = getModes().flatMap { it.mimes.toList() }.toTypedArray()
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimes)
        intent.type = mimes.firstOrNull() ?: "*/*"
        return intent
    }
}
