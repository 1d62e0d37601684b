/*
 * Keeps an exit-editor flag in a back stack entry's saved state, so one screen can set it and
 * another observe and reset it.
 */
package com.garlero.watermark.ui.navigation

import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.flow.StateFlow

private const val EXIT_EDITOR_REQUESTED_KEY = "tomark.editor.exit_requested"

/**
 * Emits false until requestExitEditor runs, then true until clearExitEditorRequest resets it.
 */
fun NavBackStackEntry.exitEditorRequested(): StateFlow<Boolean> =
    savedStateHandle.getStateFlow(EXIT_EDITOR_REQUESTED_KEY, false)

fun NavBackStackEntry.requestExitEditor() {
    savedStateHandle[EXIT_EDITOR_REQUESTED_KEY] = true
}

fun NavBackStackEntry.clearExitEditorRequest() {
    savedStateHandle[EXIT_EDITOR_REQUESTED_KEY] = false
}
