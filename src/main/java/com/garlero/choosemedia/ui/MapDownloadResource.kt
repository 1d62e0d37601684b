package com.garlero.choosemedia.ui

import android.net.Uri

import androidx.compose.runtime.MutableState

import com.ixnerex.commonandroid.core.Resource
import com.ixnerex.commonandroid.core.Status

import kotlin.jvm.internal.Ref

internal suspend fun mapDownloadResource(
    it: Resource<Uri>,
    r: MediaResource,
    mpi: Ref.ObjectRef<MediaResource?>,
    totalProgress: Ref.FloatRef,
    c: Int,
    progress: MutableState<Float>
) {
    when (it.status) {
        Status.SUCCESS -> {
            // Throws ClassCastException unless r is a WebResource.
            if ((r as MediaResource.WebResource).isVideo) {
                // Missing data falls back to Uri.EMPTY.
                mpi.element = MediaResource.CachedVideoUri(it.data ?: Uri.EMPTY)
            } else {
                mpi.element = MediaResource.BackgroundUri(it.data ?: Uri.EMPTY)
            }
            // Success and error both count as done, adding 1/c; with c = 4, three done gives 0.75.
            totalProgress.element += 1f / c
        }

        Status.ERROR -> {
            totalProgress.element += 1f / c
        }

        Status.LOADING -> {
            // Each of the c downloads contributes an equal share of the overall progress
            progress.value = totalProgress.element + (it.progress ?: 0f) / c
        }
    }
}
