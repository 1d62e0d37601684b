/*
 * Use case that passes a genre and a page index to AppleMusicRepo.getSongsForGenre and returns the
 * songs it gets back. It names Dispatchers.IO as the dispatcher for the work.
 */
package com.garlero.music.domain.usecase.apple

import com.garlero.music.core.AppleMusicRepo
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.domain.usecase.UseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class GetAppleSongsForGenreUseCase @Inject constructor(
    val repo: AppleMusicRepo
) : UseCase<GetAppleSongsForGenreUseCase.Params, List<SongEntity>>() {

    /**
     * attempt is the page to load, from 0.
     */
    data class Params(
        val genre: String,
        val attempt: Int
    )

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    /**
     * Both values pass through unchanged, so any paging or unknown-genre handling lies in the
     * repo.
     */
    override suspend fun doWork(params: Params): List<SongEntity> =
        repo.getSongsForGenre(params.genre, params.attempt)
}
