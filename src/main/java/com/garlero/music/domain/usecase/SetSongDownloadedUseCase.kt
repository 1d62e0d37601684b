/*
 * Marks a song's file as downloaded through the repo on the IO dispatcher, then reports success as
 * a Resource carrying Unit.
 */
package com.garlero.music.domain.usecase

import com.garlero.music.core.IxnerexMusicRepo
import com.ixnerex.commonandroid.core.Resource
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class SetSongDownloadedUseCase @Inject constructor(
    val repo: IxnerexMusicRepo,
) : UseCase<SetSongDownloadedUseCase.Params, Resource<Unit>>() {
    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    override suspend fun doWork(params: Params): Resource<Unit> {
        // Success is returned once this call completes; an exception from the repo propagates to
        // the caller rather than becoming a failure Resource.
        repo.songFileDownloaded(params.songId)
        return Resource.success(Unit)
    }

    data class Params(
        val songId: String
    )
}
