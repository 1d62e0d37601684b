/*
 * Base for use cases: invoking an instance runs doWork on the subclass's chosen dispatcher, so
 * callers need not switch context.
 */
package com.garlero.music.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class UseCase<P, R> {

    abstract val dispatcher: CoroutineDispatcher

    suspend operator fun invoke(params: P) = withContext(dispatcher) {
        doWork(params)
    }

    protected abstract suspend fun doWork(params: P): R
}
