/*
 * Runs the projects list screen's state. On creation it collects the premium status and the stored
 * project list into the UI state held by the mvi delegate. Rename and delete actions arrive
 * through onAction and launch repository calls without touching state directly. The other public
 * methods pass through to the repository for callers that need projects outside the action path.
 */
package com.garlero.watermark.ui.main.projects

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garlero.apphudbuy.domain.IsUserPremiumUseCase
import com.garlero.engine.scene.Stage
import com.garlero.watermark.data.TomarkProjectsRepo
import com.garlero.watermark.data.db.TomarkProjectDbEntity
import com.ixnerex.commonandroid.mvi.MVI
import com.ixnerex.commonandroid.mvi.mvi

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class TomarkProjectsVM @Inject constructor(
    private val projectsRepo: TomarkProjectsRepo,
    private val isUserPremiumUseCase: IsUserPremiumUseCase,
) : ViewModel(),
    MVI<TomarkProjectsContract.UiState, TomarkProjectsContract.UiAction, TomarkProjectsContract.UiEffect> by mvi(TomarkProjectsContract.UiState()) {
    /**
     * Both collectors run in viewModelScope, so they stop when the view model is cleared.
     */
    init {
        isUserPremiumUseCase(Unit)
            .onEach { isPremium ->
                updateUiState { copy(isPremium = isPremium) }
            }.launchIn(viewModelScope)

        // isLoading turns false only once the first project list arrives, even if that list is
        // empty.
        projectsRepo
            .getAllProjects()
            .onEach { projects ->
                updateUiState { copy(allProjects = projects, isLoading = false) }
            }.launchIn(viewModelScope)
    }

    override fun onAction(uiAction: TomarkProjectsContract.UiAction) {
        when (uiAction) {
            is TomarkProjectsContract.UiAction.OnRenameProject -> renameProject(uiAction.id, uiAction.newTitle)
            is TomarkProjectsContract.UiAction.OnDeleteProject -> deleteProject(uiAction.id)
        }
    }

    /**
     * Returns the repository flow itself, separate from the copy held in UI state.
     */
    fun getAllProjects(): Flow<List<TomarkProjectDbEntity>> =
        projectsRepo.getAllProjects()

    fun saveProject(project: TomarkProjectDbEntity) {
        viewModelScope.launch {
            projectsRepo.saveProject(project)
        }
    }

    /**
     * True when a stored project holds this very stage, so leaving the editor loses nothing.
     */
    suspend fun isProjectSaved(stage: Stage): Boolean {
        // Compares serialized JSON text, so equal content counts as saved. A stored project whose
        // stage is null yields null and never matches. first() checks one snapshot of the list,
        // not later changes.
        val stageJson = stage.saveJson()
        return projectsRepo.getAllProjects().first().any { it.stage?.saveJson() == stageJson }
    }

    fun getProjectById(id: String): Flow<TomarkProjectDbEntity?> =
        projectsRepo.getProjectById(id)

    /**
     * Launches the work and returns at once, so the caller cannot wait for completion.
     */
    private fun deleteProject(id: String) {
        viewModelScope.launch {
            projectsRepo.deleteProject(id)
        }
    }

    /**
     * Returns before the rename finishes; no UI state is updated here.
     */
    private fun renameProject(id: String, newTitle: String) {
        viewModelScope.launch {
            projectsRepo.renameProject(id, newTitle)
        }
    }
}
