/*
 * Turns whether a lifecycle is resumed into Compose state that a lifecycle observer keeps up to
 * date.
 */
package com.ixnerex.commonandroid.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * True while the current lifecycle owner is at least RESUMED.
 */
@Composable
fun rememberIsLifecycleResumed(): State<Boolean> {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The first value is read right away so the first composition is correct before any event
    // arrives; keying on the owner gives a new owner fresh state.
    val resumed = remember(lifecycleOwner) {
        mutableStateOf(lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }
    DisposableEffect(lifecycleOwner) {
        // The current state is read on every event rather than the event type, so each event
        // refreshes the flag.
        val observer = LifecycleEventObserver { source, _ ->
            resumed.value = source.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Also runs when the owner changes, so an old lifecycle is never left holding the
        // observer.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    return resumed
}
