/*
 * Reads the songs of one genre from the repository's flow and returns them as a single list.
 */
package com.garlero.music.domain.usecase

import com.garlero.music.core.IxnerexMusicRepo
import com.garlero.music.core.entity.SongEntity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull

class GetSongsUseCase @Inject constructor(
    val repo: IxnerexMusicRepo
) : UseCase<GetSongsUseCase.Params, List<SongEntity>>() {
    data class Params(
        val genreId: String
    )

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    override suspend fun doWork(params: Params): List<SongEntity> {
        // Suspends until the flow emits a non-empty list, so a flow that emits [] and then [a, b]
        // yields [a, b]. If the flow completes without a non-empty emission, the result is an
        // empty list.
        return repo.getSongs(params.genreId).firstOrNull { it.isNotEmpty() } ?: listOf()
    }

}
