/*
 * Adapts a callback to a song flow, passing each emitted song straight to it on the collecting
 * coroutine.
 */
package com.garlero.music.ui.compose

import com.garlero.music.core.entity.SongEntity
import kotlinx.coroutines.flow.FlowCollector

private class TrackSelectCollector(private val onTrackSelected: (SongEntity) -> Unit) : FlowCollector<SongEntity> {
    override suspend fun emit(value: SongEntity) {
        onTrackSelected(value)
    }
}
