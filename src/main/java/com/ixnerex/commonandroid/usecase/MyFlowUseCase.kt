/*
 * A base for use cases that return a Flow, called like a function through invoke.
 */
package com.ixnerex.commonandroid.usecase

import kotlinx.coroutines.flow.Flow

abstract class MyFlowUseCase<in P, out R> {

    operator fun invoke(params: P) = doWork(params)

    protected abstract fun doWork(params: P): Flow<R>
}
