/*
 * Serializes the current stage, with its template type and parameters, into a RenderCoreTemplate
 * JSON string, copies it to the clipboard and shows it in a toast.
 */
package com.garlero.editorvm

import android.widget.Toast
import com.garlero.engine.templates.RenderCoreTemplate
import com.garlero.engine.templates.TemplateType
import com.garlero.engine.templates.entity.prepareLabelsIdsForSerialization
import com.garlero.engine.templates.entity.toSerializable
import com.ixnerex.commonandroid.utils.MediaUtils
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

internal suspend fun BasicEditorVM.copySceneToJson(json: Json, type: TemplateType) {
    val preparedStage = prepareLabelsIdsForSerialization(stage.value)
    // The entity is built from the prepared copy, not from stage.value directly.
    val entity = preparedStage.toSerializable(templCcontentProvider)
    val templateParams = HashMap<String, String>()
    // fillTemplateParams fills the empty map in place before the template takes it.
    fillTemplateParams(templateParams)
    val resultTemplate = RenderCoreTemplate(type, entity, templateParams)
    val str = json.encodeToString(RenderCoreTemplate.serializer(), resultTemplate)
    MediaUtils.copyTextToClipboard(app, str)
    // Switches to Dispatchers.Main because Toast must be shown from the main thread.
    withContext(Dispatchers.Main) { Toast.makeText(app, "Template copied to clipboard: \n$str", Toast.LENGTH_SHORT).show() }
}
