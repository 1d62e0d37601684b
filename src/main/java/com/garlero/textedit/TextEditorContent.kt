/*
 * Lets a composable open a text editor overlay above its content. TextEditorState holds whether
 * the editor is visible, which stage label is being edited and the styling config. Calling show
 * hides that label on stage, stores it and makes the editor visible. TextEditorContent draws the
 * content blurred underneath while the editor is open. Closing unhides and clears the label, while
 * a finished element goes to onElementReady with the current icon before the editor hides.
 */
package com.garlero.textedit

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.garlero.apphudbuy.billingVm
import com.garlero.engine.scene.text.StageLabel

class TextEditorState {
    internal var _visibleState = mutableStateOf(false)
    /**
     * Read-only view of the same state object, so outside callers can observe visibility but only
     * show and hide change it.
     */
    val visibleState: State<Boolean> = _visibleState
    internal var editLabel: MutableState<StageLabel?> = mutableStateOf(null)

    internal fun setEditLabel(label: StageLabel?) {
        editLabel.value = label
    }

    val config: MutableState<TextEditorConfig> = mutableStateOf(TextEditorConfig())
    /**
     * A null config resets styling to defaults rather than keeping the previous value. A null
     * label leaves editLabel null, so the editor opens without an existing label.
     */
    fun show(stageLabel: StageLabel? = null, config: TextEditorConfig? = null) {
        this.config.value = config ?: TextEditorConfig()
        // Marks the label hidden on stage while it is edited; dismiss and ElementReady show it again.
        stageLabel?.hidden = true
        editLabel.value = stageLabel
        _visibleState.value = true
    }

    /**
     * Only flips visibility, so editLabel and config keep their values.
     */
    internal fun hide() {
        _visibleState.value = false
    }
}

@Composable
fun rememberTextEditorState(): TextEditorState {
    // The same instance survives recompositions but is lost when this call leaves the composition.
    return remember { TextEditorState() }
}

@Composable
fun TextEditorContent(
    modifier: Modifier = Modifier,
    onElementReady: (StageLabel, Int?) -> Unit,
    onImagePaste: (Uri) -> Unit = {},
    onNeedPremium: (() -> Unit) -> Unit = {},
    onOpenCustomFonts: () -> Unit = {},
    content: @Composable (TextEditVM, TextEditorState) -> Unit
) {
    val vm: TextEditVM = hiltViewModel()
    val state = rememberTextEditorState()
    // Collected here so the latest icon value is passed along with each finished label.
    val icon = vm.icon.collectAsState()
    val isUserPremium = billingVm().userPremium.collectAsState()
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The underlying content is blurred while the editor overlay is shown
        Box(
            modifier = if(state._visibleState.value) Modifier.blur(20.dp) else Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            content.invoke(vm, state)
        }
        // Reading the state value during composition makes this recompose whenever show or hide
        // flips it.
        if(state._visibleState.value)
            // The close callback unhides the label before clearing the reference, otherwise the
            // label would stay hidden with nothing pointing at it.
            TextEditScreen(
                vm = vm,
                onClose = {
                    state.editLabel.value?.hidden = false
                    state.editLabel.value = null
                    state.hide() },
                onNeedPremium = onNeedPremium,
                onOpenCustomFonts = onOpenCustomFonts,
                isUserPremium = isUserPremium.value,
                onImagePaste = onImagePaste,
                onElementReady = {
                    onElementReady.invoke(it, icon.value)
                    state.hide()
                }
            )
    }
}
