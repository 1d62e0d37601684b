package com.ixnerex.commonandroid.ui

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts

/**
 * [ActivityResultContracts.GetContent] taking several mime types in one input, separated by `;`
 * (e.g. "audio/mpeg;audio/wav"): the picker offers every one of them.
 */
class GetContentWithMultiFilter : ActivityResultContracts.GetContent() {
    override fun createIntent(context: Context, input: String): Intent {
        val mimes = input.split(';').map { it.trim() }.filter { it.isNotEmpty() }
        val intent = super.createIntent(context, mimes.singleOrNull() ?: "*/*")
        if (mimes.size > 1) intent.putExtra(Intent.EXTRA_MIME_TYPES, mimes.toTypedArray())
        return intent
    }
}
