package com.garlero.music.domain.usecase

import com.garlero.music.core.IxnerexMusicRepo
import com.garlero.music.core.entity.GenreEntity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * The cached genres; the repo refreshes them from the server in the background.
 */
class GetGenresUseCase @Inject constructor(
    val repo: IxnerexMusicRepo
) : UseCase<Unit, Flow<List<GenreEntity>>>() {

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    override suspend fun doWork(params: Unit): Flow<List<GenreEntity>> = repo.getGenres()
}
