/*
 * Hands events from submit to asFlow collectors, and each event is received only once.
 */
package com.ixnerex.commonandroid.utils

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class SingleFlowEvent<T> {
    /**
     * A second submit before anyone collects replaces the pending event.
     */
    private val channel = Channel<T>(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val eventAsFlow = channel.receiveAsFlow()

    fun submit(t: T) {
        channel.trySend(t)
    }

    fun asFlow(): Flow<T> = eventAsFlow
}
