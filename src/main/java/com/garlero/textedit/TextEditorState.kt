/*
 * Holds Compose state for a text editor: the StageLabel being edited and whether the editor is
 * visible. show() marks the label hidden on the stage and opens the editor, while hide() only
 * turns visibility off.
 */
package com.garlero.textedit

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.garlero.engine.scene.text.StageLabel

class TextEditorState {
    internal val editLabel = mutableStateOf<StageLabel?>(null)

    internal fun setEditLabel(label: StageLabel?) {
        editLabel.value = label
    }

    internal val _visibleState = mutableStateOf<Boolean>(false)
    val visibleState: State<Boolean> = _visibleState
    fun show(label: StageLabel? = null) {
        // A null label skips this step and opens the editor with no label to edit.
        label?.hidden = true
        editLabel.value = label
        _visibleState.value = true
    }

    internal fun hide() {
        _visibleState.value = false
    }
}
