package com.garlero.choosemedia.ui

import android.net.Uri

import com.ixnerex.commonandroid.core.Resource
import com.ixnerex.commonandroid.core.Status

import kotlinx.coroutines.flow.FlowCollector

// Forwards the resource while it is still loading; returns false once it has finished
internal suspend fun emitIfInProgress(
    collector: FlowCollector<Resource<Uri>>,
    it: Resource<Uri>
): Boolean = if(it.status == Status.SUCCESS || it.status == Status.ERROR) {
    // Finished resources are never emitted; false tells the caller the download has ended.
    false
} else {
    collector.emit(it)
    true
}
