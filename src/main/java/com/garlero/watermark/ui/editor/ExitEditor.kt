/*
 * Leaves the editor. Without a loaded project it only raises the exit dialog; otherwise it saves
 * the current project and then closes.
 */
package com.garlero.watermark.ui.editor

import androidx.compose.runtime.MutableState
import com.garlero.watermark.ui.main.projects.TomarkProjectsVM

private suspend fun exitEditor(
    vmEditor: ToMarkEditorVM,
    projectsVm: TomarkProjectsVM,
    onClose: () -> Unit,
    showExitDialog: MutableState<Boolean>
) {
    if (!vmEditor.initedWithProject) {
        showExitDialog.value = true
    } else {
        projectsVm.saveProject(vmEditor.getProjectForSaving())
        onClose()
    }
}
