/*
 * Compose helpers: a callback run after every successful recomposition, and a keyboard-visibility
 * flag read from the IME bottom inset.
 */
package com.ixnerex.commonandroid.core

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity

@Composable
fun <T> fireUpdate(o: T, body: (T) -> Unit) = SideEffect { body(o) }

@get:Composable
val WindowInsets.Companion.isImeVisible: Boolean
    get() {
        val density = LocalDensity.current
        val windowInsets = WindowInsets.ime
        // derivedStateOf notifies readers only when the boolean flips, not on every inset change
        // while the keyboard animates.
        return remember {
            derivedStateOf { windowInsets.getBottom(density) > 0 }
        }.value
    }
