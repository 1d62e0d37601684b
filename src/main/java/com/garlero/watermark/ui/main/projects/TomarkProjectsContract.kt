/*
 * Types shared by the projects screen and its VM: state, actions and effects. The UiState defaults
 * describe the screen before its first load: loading, no projects, not premium.
 */
package com.garlero.watermark.ui.main.projects

import com.garlero.watermark.data.db.TomarkProjectDbEntity

interface TomarkProjectsContract {

    data class UiState(
        val allProjects: List<TomarkProjectDbEntity> = emptyList(),
        val isLoading: Boolean = true,
        val isPremium: Boolean = false,
    )

    sealed interface UiAction {
        data class OnRenameProject(val id: String, val newTitle: String) : UiAction
        data class OnDeleteProject(val id: String) : UiAction
    }

    sealed interface UiEffect
}
