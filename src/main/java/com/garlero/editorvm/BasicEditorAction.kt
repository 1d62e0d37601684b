/*
 * Sealed editor actions; ElementReady pairs a StageLabel with an optional Int icon, null by
 * default.
 */
package com.garlero.editorvm

import com.garlero.engine.scene.text.StageLabel

sealed class BasicEditorAction() : EditorAction {
    data class ElementReady(val label: StageLabel, val icon: Int? = null) : BasicEditorAction()
}
