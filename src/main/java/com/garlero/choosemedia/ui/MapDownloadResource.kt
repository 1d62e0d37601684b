package com.garlero.choosemedia.ui

import android.net.Uri

import androidx.compose.runtime.MutableState

import com.ixnerex.commonandroid.core.Resource
import com.ixnerex.commonandroid.core.Status

import kotlin.jvm.internal.Ref

internal suspend fun mapDownloadResource(
    download: Resource<Uri>,
    source: MediaResource,
    mappedItem: Ref.ObjectRef<MediaResource?>,
    totalProgress: Ref.FloatRef,
    count: Int,
    progress: MutableState<Float>
) {
    when (download.status) {
        Status.SUCCESS -> {
            // Throws ClassCastException unless source is a WebResource.
            if ((source as MediaResource.WebResource).isVideo) {
                // Missing data falls back to Uri.EMPTY.
                mappedItem.element = MediaResource.CachedVideoUri(download.data ?: Uri.EMPTY)
            } else {
                mappedItem.element = MediaResource.BackgroundUri(download.data ?: Uri.EMPTY)
            }
            // Success and error both count as done, adding 1/count; with count = 4, three done gives 0.75.
            totalProgress.element += 1f / count
        }

        Status.ERROR -> {
            totalProgress.element += 1f / count
        }

        Status.LOADING -> {
            // Each of the count downloads contributes an equal share of the overall progress
            progress.value = totalProgress.element + (download.progress ?: 0f) / count
        }
    }
}
