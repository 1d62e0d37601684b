/*
 * Passes an already downloaded custom SongEntity to the repository on the IO dispatcher and
 * reports success.
 */
package com.garlero.music.domain.usecase

import com.garlero.music.core.IxnerexMusicRepo
import com.garlero.music.core.entity.SongEntity
import com.ixnerex.commonandroid.core.Resource
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CustomSongDownloadedUseCase @Inject constructor(
    val repo: IxnerexMusicRepo
) : UseCase<CustomSongDownloadedUseCase.Params, Resource<Unit>>() {

    data class Params(val songEntity: SongEntity)

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    override suspend fun doWork(params: Params): Resource<Unit> {
        repo.customSongDownloaded(params.songEntity)
        // doWork catches nothing, so an exception from the repository leaves this method instead
        // of becoming an error Resource.
        return Resource.success(Unit)
    }
}
