/*
 * Supplies the Apple genre list as a cold Flow that fetches it from the repo and emits it once.
 */
package com.garlero.music.domain.usecase.apple

import com.garlero.music.core.AppleMusicRepo
import com.garlero.music.core.entity.GenreEntity
import com.garlero.music.domain.usecase.UseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetAppleGenresUseCase @Inject constructor(
    val repo: AppleMusicRepo
) : UseCase<Unit, Flow<List<GenreEntity>>>() {
    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    override suspend fun doWork(params: Unit): Flow<List<GenreEntity>> {
        // The IO dispatcher from invoke covers only building this flow; getGenres runs later, each
        // time the flow is collected, in the collector's context.
        return flow {
            val genres = repo.getGenres()
            emit(genres)
        }
    }
}
