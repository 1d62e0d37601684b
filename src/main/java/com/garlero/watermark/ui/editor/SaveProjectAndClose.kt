/*
 * Saves the editor's current project through the projects view model, then closes the editor.
 */
package com.garlero.watermark.ui.editor

import com.garlero.watermark.ui.main.projects.TomarkProjectsVM

private suspend fun saveProjectAndClose(
    projectsVm: TomarkProjectsVM,
    vmEditor: ToMarkEditorVM,
    onClose: () -> Unit
) {
    projectsVm.saveProject(vmEditor.getProjectForSaving())
    onClose()
}
