package com.garlero.watermark.ui.navigation

import com.garlero.watermark.ui.editor.ToMarkEditorVM
import kotlinx.serialization.Serializable

/**
 * Editor destination.
 *
 * @param mediaUri URI string of the selected media.
 * @param mediaType type of the selected media. Defaults to VIDEO.
 * @param templateId the template identifier to preselect (0 = none).
 * @param watermarkId identifier of the watermark to open, empty if none.
 * @param projectID identifier of the project to open, empty if none.
 */
@Serializable
data class EditorScreen(
    val mediaUri: String,
    val mediaType: ToMarkEditorVM.MediaType = ToMarkEditorVM.MediaType.VIDEO,
    val templateId: Int = 0,
    val watermarkId: String = "",
    val projectID: String = ""
)
