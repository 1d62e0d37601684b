/*
 * Turns each download result into a Resource on the given channel. A success first marks the song
 * as downloaded through the use case for its source, then sends 1f. An error forwards its message.
 * Progress is sent as a fraction.
 */
package com.garlero.music.ui

import android.util.Log
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.core.entity.SongSource
import com.garlero.music.domain.usecase.CustomSongDownloadedUseCase
import com.garlero.music.domain.usecase.SetSongDownloadedUseCase
import com.ixnerex.commonandroid.core.Resource
import com.ixnerex.commonandroid.core.data.DownloadResult
import kotlinx.coroutines.channels.Channel

internal suspend fun handleDownloadResult(
    result: DownloadResult,
    songEntity: SongEntity,
    vm: ChooseTrackVM,
    chan: Channel<Resource<Float>>
) {
    when (result) {
        is DownloadResult.Success -> {
            when (songEntity.songSource) {
                SongSource.SIDLY -> vm.songDownloaded(SetSongDownloadedUseCase.Params(songEntity.id))
                SongSource.CUSTOM -> vm.customSongDownloaded(CustomSongDownloadedUseCase.Params(songEntity))
            }
            Log.d(vm.TAG, "Success")
            chan.send(Resource.success(1f))
        }
        is DownloadResult.Error -> {
            Log.d(vm.TAG, "Error")
            chan.send(
                Resource.error(
                    result.message,
                    null
                )
            )
        }
        is DownloadResult.Progress -> {
            // Progress is a percentage scaled to 0–1 so it matches the success value of 1f. For
            // example, 45 becomes 0.45f.
            chan.send(Resource.loading((result.progress.toFloat() / 100)))
        }
    }
}
